package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table hseq_attribute, keyed by id.
 */
public class hseq_attribute extends Model {

	public hseq_attribute(Context ctx) {
		super(ctx, "id", "hseq_attribute");
	}
}
