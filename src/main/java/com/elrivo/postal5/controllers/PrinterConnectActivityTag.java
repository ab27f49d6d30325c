package com.elrivo.postal5.controllers;

import com.elrivo.postal5.libs.BixolonPrinter;

/**
 * "Conectar impresora" screen of SetTag: connects the picked printer on SetTag's printer.
 */
public class PrinterConnectActivityTag extends PrinterConnectActivity {

	@Override
	protected BixolonPrinter printer() {
		return SetTag.getPrinterInstance();
	}
}
