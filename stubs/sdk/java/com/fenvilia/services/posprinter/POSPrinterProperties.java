package com.fenvilia.services.posprinter;

/**
 * Stand-in for the printer maker's SDK class POSPrinterProperties, which can't be had: only the
 * members that the fenvilia POSPrinter calls. A bag of POSPrinter service properties.
 */
public class POSPrinterProperties {
    private int capRecMarkFeed;
    private boolean capRecPageMode;
    /**
     * Nothing in the callers sets it, so it stays empty.
     */
    private String physicalDeviceName = "";

    public void setCapRecMarkFeed(int capRecMarkFeed) {
        this.capRecMarkFeed = capRecMarkFeed;
    }

    public void setCapRecPageMode(boolean capRecPageMode) {
        this.capRecPageMode = capRecPageMode;
    }

    public String getPhysicalDeviceName() {
        return physicalDeviceName;
    }
}
