package com.fenvilia.printer;

import com.fenvilia.services.posprinter.POSPrinterProperties;

/**
 * Stand-in for the printer maker's SDK class Printer, which can't be had: only the members that
 * POSPrinter uses. It holds the model's name, code page and service properties.
 */
public abstract class Printer {
    protected String deviceName;
    protected POSPrinterProperties properties;
    protected String codePage;

    /**
     * portId is taken as the callers pass it; nothing reads it back, so it is not kept.
     */
    public Printer(String deviceName, POSPrinterProperties properties,
            String codePage, String portId) {
        this.deviceName = deviceName;
        this.properties = properties;
        this.codePage = codePage;
    }

    /**
     * In page mode this would put the print-position commands in front of data. Nothing in the
     * callers enters page mode or sets a position, so there is nothing to insert and the data
     * comes back as it is.
     */
    public byte[] insertPageModePositionData(byte[] data) {
        return data;
    }
}
