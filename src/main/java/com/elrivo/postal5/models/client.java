package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table client, keyed by id.
 */
public class client extends Model {

	public client(Context ctx) {
		super(ctx, "id", "client");
	}
}
