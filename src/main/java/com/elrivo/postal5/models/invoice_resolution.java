package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table invoice_resolution, keyed by id.
 */
public class invoice_resolution extends Model {

	public invoice_resolution(Context ctx) {
		super(ctx, "id", "invoice_resolution");
	}
}
