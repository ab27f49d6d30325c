package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table tag_package, keyed by id.
 */
public class tag_package extends Model {

	public tag_package(Context ctx) {
		super(ctx, "id", "tag_package");
	}
}
