package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table process_hseq, keyed by id.
 */
public class process_hseq extends Model {

	public process_hseq(Context ctx) {
		super(ctx, "id", "process_hseq");
	}
}
