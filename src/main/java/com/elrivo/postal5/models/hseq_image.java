package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table hseq_image, keyed by id.
 */
public class hseq_image extends Model {

	public hseq_image(Context ctx) {
		super(ctx, "id", "hseq_image");
	}
}
