package com.elrivo.postal5.controllers;

import com.elrivo.postal5.libs.BixolonPrinter;

/**
 * "Conectar impresora" screen of RequestSet: connects the picked printer on RequestSet's printer.
 */
public class PrinterConnectActivityRequest extends PrinterConnectActivity {

	@Override
	protected BixolonPrinter printer() {
		return RequestSet.getPrinterInstance();
	}
}
