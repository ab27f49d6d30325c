package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table type_ware, keyed by id.
 */
public class type_ware extends Model {

	public type_ware(Context ctx) {
		super(ctx, "id", "type_ware");
	}
}
