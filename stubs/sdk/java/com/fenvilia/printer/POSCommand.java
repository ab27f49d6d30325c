package com.fenvilia.printer;

import android.graphics.Bitmap;

/**
 * Stand-in for the printer maker's SDK interface POSCommand, which can't be had: only the members
 * that POSPrinter overrides. Each returns the command bytes for one UnifiedPOS operation, or null
 * when the model has none.
 */
public interface POSCommand {
    byte[] getBarCodeData(String data, int Class, int Height, int Module,
            int Align, int HRI) throws IllegalArgumentException;

    byte[] getCutPaperData(int Percent);

    byte[] getDisplayStringData(String Data);

    byte[] getDisplayStringAtLineData(int Line, String Data);

    byte[] getDisplayClearScreenData();

    byte[] getDisplayStoreImageData(Bitmap Image, int Width, int Height,
            int ImageNumber);

    byte[] getDisplayStoreImageData(String FileName, int Width, int Height,
            int ImageNumber);

    byte[] getDisplayImageData(int Image, int Align, int Offset);

    byte[] getDisplayImageClearData(boolean All, int Image);

    byte[] getOpenDrawerData();

    byte[] getEjectPaperData(int PaperOption);

    byte[] getPresenterStatusData();

    byte[] getSCReadData(byte[] Command);

    byte[] getSCSlotsData(int slot);

    byte[] getSCPowerUpData();

    byte[] getSCPowerDownData();

    byte[] getSCStatusData();

    byte[] getSCIsoEmvModeData(int mode);
}
