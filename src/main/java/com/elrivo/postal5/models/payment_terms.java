package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table payment_terms, keyed by id.
 */
public class payment_terms extends Model {

	public payment_terms(Context ctx) {
		super(ctx, "id", "payment_terms");
	}
}
