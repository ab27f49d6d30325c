package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table typeservice_tag, keyed by id.
 */
public class typeservice_tag extends Model {

	public typeservice_tag(Context ctx) {
		super(ctx, "id", "typeservice_tag");
	}
}
