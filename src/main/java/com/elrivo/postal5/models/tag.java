package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table tag, keyed by id.
 */
public class tag extends Model {

	public tag(Context ctx) {
		super(ctx, "id", "tag");
	}
}
