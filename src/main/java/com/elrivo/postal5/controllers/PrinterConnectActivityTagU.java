package com.elrivo.postal5.controllers;

import com.elrivo.postal5.libs.BixolonPrinter;

/**
 * "Conectar impresora" screen of SetTag_s: connects the picked printer on SetTag_s's printer.
 */
public class PrinterConnectActivityTagU extends PrinterConnectActivity {

	@Override
	protected BixolonPrinter printer() {
		return SetTag_s.getPrinterInstance();
	}
}
