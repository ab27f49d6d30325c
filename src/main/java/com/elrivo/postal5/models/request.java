package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table request, keyed by id.
 */
public class request extends Model {

	public request(Context ctx) {
		super(ctx, "id", "request");
	}
}
