package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table sender, keyed by id.
 */
public class sender extends Model {

	public sender(Context ctx) {
		super(ctx, "id", "sender");
	}
}
