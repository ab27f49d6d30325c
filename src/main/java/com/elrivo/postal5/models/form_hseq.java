package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table form_hseq, keyed by id.
 */
public class form_hseq extends Model {

	public form_hseq(Context ctx) {
		super(ctx, "id", "form_hseq");
	}
}
