package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table hseq_item, keyed by id.
 */
public class hseq_item extends Model {

	public hseq_item(Context ctx) {
		super(ctx, "id", "hseq_item");
	}
}
