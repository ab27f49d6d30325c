package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table process_hseq_novelty, keyed by id.
 */
public class process_hseq_novelty extends Model {

	public process_hseq_novelty(Context ctx) {
		super(ctx, "id", "process_hseq_novelty");
	}
}
