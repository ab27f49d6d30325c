package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table aer_package, keyed by id.
 */
public class aer_package extends Model {

	public aer_package(Context ctx) {
		super(ctx, "id", "aer_package");
	}
}
