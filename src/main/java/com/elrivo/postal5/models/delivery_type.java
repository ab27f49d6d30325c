package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table delivery_type, keyed by id.
 */
public class delivery_type extends Model {

	public delivery_type(Context ctx) {
		super(ctx, "id", "delivery_type");
	}
}
