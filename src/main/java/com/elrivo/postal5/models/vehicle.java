package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table vehicle, keyed by id.
 */
public class vehicle extends Model {

	public vehicle(Context ctx) {
		super(ctx, "id", "vehicle");
	}
}
