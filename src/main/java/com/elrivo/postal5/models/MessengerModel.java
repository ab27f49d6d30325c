package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table messenger, keyed by messengerid.
 */
public class MessengerModel extends Model {

	public MessengerModel(Context ctx) {
		super(ctx, "messengerid", "messenger");
	}
}
