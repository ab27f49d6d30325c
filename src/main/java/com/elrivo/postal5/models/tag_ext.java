package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table tag_ext, keyed by id.
 */
public class tag_ext extends Model {

	public tag_ext(Context ctx) {
		super(ctx, "id", "tag_ext");
	}
}
