package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table identification_type, keyed by id.
 */
public class identification_type extends Model {

	public identification_type(Context ctx) {
		super(ctx, "id", "identification_type");
	}
}
