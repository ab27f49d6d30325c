package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table rate, keyed by id.
 */
public class rate extends Model {

	public rate(Context ctx) {
		super(ctx, "id", "rate");
	}
}
