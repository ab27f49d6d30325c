package com.elrivo.postal5.models;

import android.content.Context;

import com.elrivo.postal5.config.Model;

/**
 * The local table aer_zone_invoice_client_attributes, keyed by id.
 */
public class aer_zone_invoice_client_attributes extends Model {

	public aer_zone_invoice_client_attributes(Context ctx) {
		super(ctx, "id", "aer_zone_invoice_client_attributes");
	}
}
