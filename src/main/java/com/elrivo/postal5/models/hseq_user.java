package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table hseq_user, keyed by id.
 */
public class hseq_user extends Model {

	public hseq_user(Context ctx) {
		super(ctx, "id", "hseq_user");
	}
}
