package com.fenvilia.services.cashdrawer;

/**
 * Stand-in for the printer maker's SDK class CashDrawerProperties, which can't be had: only the
 * members that the fenvilia POSPrinter calls. A bag of CashDrawer service properties.
 */
public class CashDrawerProperties {
    private String deviceControlDescription;
    private String deviceServiceDescription;
    private String physicalDeviceDescription;
    private String physicalDeviceName;

    public void setDeviceControlDescription(String deviceControlDescription) {
        this.deviceControlDescription = deviceControlDescription;
    }

    public void setDeviceServiceDescription(String deviceServiceDescription) {
        this.deviceServiceDescription = deviceServiceDescription;
    }

    public void setPhysicalDeviceDescription(String physicalDeviceDescription) {
        this.physicalDeviceDescription = physicalDeviceDescription;
    }

    public void setPhysicalDeviceName(String physicalDeviceName) {
        this.physicalDeviceName = physicalDeviceName;
    }
}
