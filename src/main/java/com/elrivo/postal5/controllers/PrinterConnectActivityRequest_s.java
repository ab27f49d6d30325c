package com.elrivo.postal5.controllers;

import com.elrivo.postal5.libs.BixolonPrinter;

/**
 * "Conectar impresora" screen of RequestSet_s: connects the picked printer on RequestSet_s's printer.
 */
public class PrinterConnectActivityRequest_s extends PrinterConnectActivity {

	@Override
	protected BixolonPrinter printer() {
		return RequestSet_s.getPrinterInstance();
	}
}
