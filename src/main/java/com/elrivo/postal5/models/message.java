package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table message, keyed by id.
 */
public class message extends Model {

	public message(Context ctx) {
		super(ctx, "id", "message");
	}
}
