package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table image_tag, keyed by id.
 */
public class image_tag extends Model {

	public image_tag(Context ctx) {
		super(ctx, "id", "image_tag");
	}
}
