package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table hseq_process, keyed by id.
 */
public class hseq_process extends Model {

	public hseq_process(Context ctx) {
		super(ctx, "id", "hseq_process");
	}
}
