package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table config, keyed by id.
 */
public class config extends Model {

	public config(Context ctx) {
		super(ctx, "id", "config");
	}
}
