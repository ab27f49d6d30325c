package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table city, keyed by id.
 */
public class city extends Model {

	public city(Context ctx) {
		super(ctx, "id", "city");
	}
}
