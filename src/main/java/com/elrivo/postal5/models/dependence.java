package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table dependence, keyed by id.
 */
public class dependence extends Model {

	public dependence(Context ctx) {
		super(ctx, "id", "dependence");
	}
}
