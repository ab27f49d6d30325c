package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table trackGPS, keyed by id.
 */
public class trackGPS extends Model {

	public trackGPS(Context ctx) {
		super(ctx, "id", "trackGPS");
	}
}
