package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table image, keyed by id.
 */
public class imageModel extends Model {

	public imageModel(Context ctx) {
		super(ctx, "id", "image");
	}
}
