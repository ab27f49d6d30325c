package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table receiver, keyed by id.
 */
public class receiver extends Model {

	public receiver(Context ctx) {
		super(ctx, "id", "receiver");
	}
}
