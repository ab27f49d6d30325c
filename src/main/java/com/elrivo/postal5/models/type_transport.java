package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table type_transport, keyed by id.
 */
public class type_transport extends Model {

	public type_transport(Context ctx) {
		super(ctx, "id", "type_transport");
	}
}
