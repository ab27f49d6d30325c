package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table hseq_process_detail, keyed by id.
 */
public class hseq_process_detail extends Model {

	public hseq_process_detail(Context ctx) {
		super(ctx, "id", "hseq_process_detail");
	}
}
