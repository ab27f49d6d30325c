package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table postal, keyed by id.
 */
public class postal extends Model {

	public postal(Context ctx) {
		super(ctx, "id", "postal");
	}
}
