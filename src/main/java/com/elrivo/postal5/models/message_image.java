package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table message_image, keyed by id.
 */
public class message_image extends Model {

	public message_image(Context ctx) {
		super(ctx, "id", "message_image");
	}
}
