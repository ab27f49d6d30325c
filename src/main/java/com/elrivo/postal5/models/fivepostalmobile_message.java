package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table fivepostalmobile_message, keyed by id.
 */
public class fivepostalmobile_message extends Model {

	public fivepostalmobile_message(Context ctx) {
		super(ctx, "id", "fivepostalmobile_message");
	}
}
