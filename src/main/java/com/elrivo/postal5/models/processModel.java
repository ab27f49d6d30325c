package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table process, keyed by id.
 */
public class processModel extends Model {

	public processModel(Context ctx) {
		super(ctx, "id", "process");
	}
}
