/*
 * Abstract printer base that turns POS requests into raw command bytes by driving emulator objects
 * obtained from getInstance(). Each builder method clears that object's buffer, adds commands in
 * order, then pops the whole buffer as its result, and returns null when nothing was produced.
 * Customer-display methods produce bytes only when the physical device name contains SRP-Q30. They
 * wrap their commands between a select-device 32 command and a select-device 48 command. Barcode
 * bytes also pass through insertPageModePositionData, while the presenter, eject and smart card
 * methods return null here.
 */
package com.fenvilia.printer;

import android.graphics.Bitmap;

import com.bixolon.commonlib.emul.DisplayEmul;
import com.bixolon.commonlib.emul.EscPosEmul;
import com.bixolon.commonlib.emul.barcode.PosBarcode;
import com.bixolon.commonlib.emul.image.BCDImage;
import com.bixolon.commonlib.log.LogService;
import com.fenvilia.services.cashdrawer.CashDrawerProperties;
import com.fenvilia.services.posprinter.POSPrinterProperties;

public abstract class POSPrinter extends Printer implements POSCommand {
    private static final String TAG = POSPrinter.class.getSimpleName();
    /**
     * Null until addCashDrawer stores one; it is protected so subclasses can reach it.
     */
    protected CashDrawerProperties cashDrawerProperties;

    public POSPrinter(String deviceName, POSPrinterProperties properties,
            String codePage, String portId) {
        super(deviceName, properties, codePage, portId);

        // Runs after the Printer constructor, so these two values win over anything it set on the
        // same properties object.
        properties.setCapRecMarkFeed(0);
        properties.setCapRecPageMode(true);
    }

    public void addCashDrawer(CashDrawerProperties cashDrawerProperties) {
        this.cashDrawerProperties = cashDrawerProperties;

        // Descriptions are built from the deviceName and codePage values this object holds. For
        // example, deviceName X and codePage Y give the physical device name BIXOLON X Printer, Y.
        this.cashDrawerProperties
                .setDeviceControlDescription(String.format(
                        "%s UnifiedPOS compatible Control, (C) 2014 BIXOLON",
                        "CashDrawer"));
        this.cashDrawerProperties
                .setDeviceServiceDescription(String
                        .format("%s Printer UnifiedPOS Compatible Service Driver, (c) 2014 BIXOLON",
                                deviceName));
        this.cashDrawerProperties.setPhysicalDeviceDescription(String.format(
                "BIXOLON %s Printer, %s Version", deviceName, codePage));
        this.cashDrawerProperties.setPhysicalDeviceName(String.format(
                "BIXOLON %s Printer, %s", deviceName, codePage));
    }

    @Override
    public byte[] getBarCodeData(String data, int Class, int Height,
            int Module, int Align, int HRI) throws IllegalArgumentException {
        LogService.LogD(2, TAG, "++ getBarCodeData(POS)");
        LogService.LogD(2, TAG, "   -> symbology : "
                + Class);
        LogService.LogD(2, TAG, "   -> height : " + Height);
        LogService.LogD(2, TAG, "   -> width : " + Module);
        LogService.LogD(2, TAG, "   -> alignment : "
                + Align);
        LogService.LogD(2, TAG, "   -> textPosition : "
                + HRI);
        LogService.LogD(2, TAG, "   -> data : " + data);

        byte[] barcodeData = null;
        boolean result = false;
        int emulBarcodeType = 0;
        int emulHRIPosType = 0;
        int emulHRIFontType = 0;
        byte[] retData = null;

        PosBarcode barcodeEmul = PosBarcode.getInstance();

        // Clearing first keeps bytes left from an earlier use of the barcode emulator out of this
        // result.
        barcodeEmul.BufferClear();
        barcodeEmul.BufferClear();

        // Only -1, -2 and -3 add an alignment command, as 0, 1 and 2; any other value adds none.
        switch (Align) {
        case -1:
            barcodeEmul.AddBarAlignment((byte) 0);
            break;
        case -2:
            barcodeEmul.AddBarAlignment((byte) 1);
            break;
        case -3:
            barcodeEmul.AddBarAlignment((byte) 2);
            break;
        }

        // HRI -11, -12 and -13 map to positions 0, 1 and 2. Any other value keeps position 0, the
        // same as -11.
        switch (HRI) {
        case -11:
            emulHRIPosType = 0;
            break;
        case -12:
            emulHRIPosType = 1;
            break;
        case -13:
            emulHRIPosType = 2;
            break;
        default:
            break;
        }

        // Classes 101 to 109 map in order to types 65 to 73, so 104 gives 68, and 110 gives 75.
        // The font type stays 0 for all of them.
        switch (Class) {
        case 101:
            emulBarcodeType = 65;
            result = barcodeEmul.Add1DBarcode(emulBarcodeType, data, Module,
                    Height, emulHRIPosType, emulHRIFontType);
            break;
        case 102:
            emulBarcodeType = 66;
            result = barcodeEmul.Add1DBarcode(emulBarcodeType, data, Module,
                    Height, emulHRIPosType, emulHRIFontType);
            break;
        case 103:
            emulBarcodeType = 67;
            result = barcodeEmul.Add1DBarcode(emulBarcodeType, data, Module,
                    Height, emulHRIPosType, emulHRIFontType);
            break;
        case 104:
            emulBarcodeType = 68;
            result = barcodeEmul.Add1DBarcode(emulBarcodeType, data, Module,
                    Height, emulHRIPosType, emulHRIFontType);
            break;
        case 105:
            emulBarcodeType = 69;
            result = barcodeEmul.Add1DBarcode(emulBarcodeType, data, Module,
                    Height, emulHRIPosType, emulHRIFontType);
            break;
        case 106:
            emulBarcodeType = 70;
            result = barcodeEmul.Add1DBarcode(emulBarcodeType, data, Module,
                    Height, emulHRIPosType, emulHRIFontType);
            break;
        case 107:
            emulBarcodeType = 71;
            result = barcodeEmul.Add1DBarcode(emulBarcodeType, data, Module,
                    Height, emulHRIPosType, emulHRIFontType);
            break;
        case 108:
            emulBarcodeType = 72;
            result = barcodeEmul.Add1DBarcode(emulBarcodeType, data, Module,
                    Height, emulHRIPosType, emulHRIFontType);
            break;
        case 109:
            emulBarcodeType = 73;
            result = barcodeEmul.Add1DBarcode(emulBarcodeType, data, Module,
                    Height, emulHRIPosType, emulHRIFontType);
            break;
        case 110:
            emulBarcodeType = 75;
            result = barcodeEmul.Add1DBarcode(emulBarcodeType, data, Module,
                    Height, emulHRIPosType, emulHRIFontType);
            break;
        // Two-dimensional symbols use their own emulator calls. Module goes to all three, and
        // Height only to PDF417.
        case 201:
            result = barcodeEmul.AddPDF417(data, 0, 0, Module, Height,
                    48);
            break;
        case 202:
            result = barcodeEmul.AddQRCode(data, 50,
                    Module, 48);
            break;
        case 204:
            result = barcodeEmul.AddDataMatrixPOS(data, Module);
            break;
        default:
            // An unknown symbology returns null at once, before anything is popped, so an
            // alignment command added above stays in the emulator buffer.
            LogService.LogE(2, TAG,
                    "Not supported barcode : " + Class);
            return retData;
        }

        // Null also comes back when the emulator reports failure or pops nothing. Only non-empty
        // data is passed to insertPageModePositionData.
        if (result) {
            barcodeData = barcodeEmul.PopAll();
            if (barcodeData != null && barcodeData.length > 0)
                return insertPageModePositionData(barcodeData);
        }
        LogService.LogE(2, TAG,
                "Fail create barcode data!");

        return retData;
    }

    @Override
    public byte[] getCutPaperData(int Percent) {
        LogService.LogD(2, TAG,
                "++ getCutPaperData(POS) : " + Percent);
        byte[] retData = null;

        EscPosEmul escPosEmul = EscPosEmul.getInstance();
        escPosEmul.BufferClear();

        byte cutterType = 0;

        // Only exactly 100 selects cutter type 1; every other percentage, such as 90 or 50,
        // selects type 0.
        switch (Percent) {
        case 100:
            cutterType = 1;
            break;
        default:
            cutterType = 0;
            break;
        }
        escPosEmul.AddBSV_Cutting(cutterType);

        // An empty emulator buffer yields null rather than a zero-length array.
        if (escPosEmul.BufferSize() > 0)
            retData = escPosEmul.PopAll();
        else
            retData = null;

        return retData;
    }

    @Override
    public byte[] getDisplayStringData(String Data) {
        LogService
                .LogD(2, TAG, "++ getDisplayStringData");
        byte[] retData = null;
        // A device whose name lacks SRP-Q30 gets null, the same value callers see when no bytes
        // are built.
        if (!this.properties.getPhysicalDeviceName().contains("SRP-Q30")) {
            return retData;
        }

        // getBytes uses the platform default charset, so the codePage value plays no part in these
        // bytes.
        byte[] byteData = Data.getBytes();
        int byteLen = byteData.length;

        DisplayEmul emul = DisplayEmul.getInstance();
        emul.BufferClear();

        // Selects device 32, initializes, clears the screen, writes the text, then selects device
        // 48 again. Every display method in this class ends with that final select.
        emul.AddESCEqual_SelectDevice((byte) 32);
        emul.AddESCAt_Initialize();
        emul.AddFF_ClearScreen();
        emul.PushBack(byteData, byteLen);
        emul.AddESCEqual_SelectDevice((byte) 48);

        if (emul.BufferSize() > 0) {
            retData = emul.PopAll();
        }

        return retData;
    }

    @Override
    public byte[] getDisplayStringAtLineData(int Line, String Data) {
        LogService.LogD(2, TAG,
                "++ getDisplayStringAtLineData");
        byte[] retData = null;
        if (!this.properties.getPhysicalDeviceName().contains("SRP-Q30")) {
            return retData;
        }
        // Passes the String's character count as the length, not an encoded byte count as
        // getDisplayStringData does.
        int byteLen = Data.length();

        DisplayEmul emul = DisplayEmul.getInstance();
        emul.BufferClear();

        emul.AddESCEqual_SelectDevice((byte) 32);
        emul.AddESCAt_Initialize();
        emul.AddFF_ClearScreen();
        emul.AddESCQ_WriteCharacters(Line, Data, byteLen);
        emul.AddESCEqual_SelectDevice((byte) 48);

        if (emul.BufferSize() > 0) {
            retData = emul.PopAll();
        }

        return retData;
    }

    @Override
    public byte[] getDisplayClearScreenData() {
        LogService.LogD(2, TAG,
                "++ getDisplayClearScreenData");
        byte[] retData = null;
        if (!this.properties.getPhysicalDeviceName().contains("SRP-Q30")) {
            return retData;
        }

        // Same framing as the text methods, with only the initialize and clear-screen commands in
        // between.
        DisplayEmul emul = DisplayEmul.getInstance();
        emul.BufferClear();

        emul.AddESCEqual_SelectDevice((byte) 32);
        emul.AddESCAt_Initialize();
        emul.AddFF_ClearScreen();
        emul.AddESCEqual_SelectDevice((byte) 48);

        if (emul.BufferSize() > 0) {
            retData = emul.PopAll();
        }

        return retData;
    }

    @Override
    public byte[] getDisplayStoreImageData(Bitmap Image, int Width,
            int Height, int ImageNumber) {
        LogService.LogD(2, TAG,
                "++ getDisplayStoreImageData(BITMAP)");

        byte[] retData = null;
        if (!this.properties.getPhysicalDeviceName().contains("SRP-Q30")) {
            return retData;
        }

        int next = 0; // none option
        // Same gray method as the path-based overload, but a different brightness value: 0x32 here
        // against 0x1e there.
        int GrayMethod = 0x7f;
        int MaxBrightness = 0x32;

        BCDImage img = BCDImage.getInstance();

        img.BufferClear();
        // A failed load skips image building and returns null. An empty MakeESCI result also
        // leaves null.
        if (img.Load(Image)) {
            img.MakeESCI(ImageNumber, Width, Height, next, GrayMethod,
                    MaxBrightness);

            if (img.BufferSize() > 0) {
                DisplayEmul emu = DisplayEmul.getInstance();
                emu.BufferClear();

                // Image bytes are framed by the two device selects alone, without the initialize
                // and clear-screen commands used for text.
                emu.AddESCEqual_SelectDevice((byte) 32);
                emu.PushBack(img.Buffer(), img.BufferSize());
                emu.AddESCEqual_SelectDevice((byte) 48);

                retData = emu.PopAll();
            }
        } else {
            retData = null;
        }

        return retData;
    }

    @Override
    public byte[] getDisplayStoreImageData(String FileName,
            int Width, int Height, int ImageNumber) {
        LogService.LogD(2, TAG,
                "++ getDisplayStoreImageData(PATH)");

        byte[] retData = null;
        if (!this.properties.getPhysicalDeviceName().contains("SRP-Q30")) {
            return retData;
        }
        int next = 0; // none option
        int GrayMethod = 0x7f;
        int MaxBrightness = 0x1e;

        BCDImage img = BCDImage.getInstance();

        img.BufferClear();

        // Same flow as the Bitmap overload, except the image is loaded from FileName.
        if (img.Load(FileName)) {
            img.MakeESCI(ImageNumber, Width, Height, next, GrayMethod,
                    MaxBrightness);

            if (img.BufferSize() > 0) {
                DisplayEmul emu = DisplayEmul.getInstance();
                emu.BufferClear();

                emu.AddESCEqual_SelectDevice((byte) 32);
                emu.PushBack(img.Buffer(), img.BufferSize());
                emu.AddESCEqual_SelectDevice((byte) 48);

                retData = emu.PopAll();
            }
        } else {
            retData = null;
        }

        return retData;
    }

    @Override
    public byte[] getDisplayImageData(int Image, int Align, int Offset) {
        LogService
                .LogD(2, TAG, "++ getDisplayImageData");

        byte[] retData = null;

        if (!this.properties.getPhysicalDeviceName().contains("SRP-Q30")) {
            return retData;
        }

        DisplayEmul emu = DisplayEmul.getInstance();
        emu.BufferClear();

        emu.AddESCEqual_SelectDevice((byte) 32);
        // Image, Align and Offset go to the emulator unchanged, between the two device selects.
        emu.AddESCI_ImageDisplay(Image, Align, Offset);
        emu.AddESCEqual_SelectDevice((byte) 48);

        if (emu.BufferSize() > 0) {
            retData = emu.PopAll();
        }

        return retData;
    }

    @Override
    public byte[] getDisplayImageClearData(boolean All, int Image) {
        LogService.LogD(2, TAG,
                "++ getDisplayImageClearData");

        byte[] retData = null;

        if (!this.properties.getPhysicalDeviceName().contains("SRP-Q30")) {
            return retData;
        }
        DisplayEmul emu = DisplayEmul.getInstance();

        emu.BufferClear();

        emu.AddESCEqual_SelectDevice((byte) 32);

        // Image is ignored when All is true.
        if (All) {
            emu.AddESCI_ImageClearAll();
        } else {
            emu.AddESCI_ImageClear(Image);
        }

        emu.AddESCEqual_SelectDevice((byte) 48);

        if (emu.BufferSize() > 0) {
            retData = emu.PopAll();
        }

        return retData;
    }

    @Override
    public byte[] getOpenDrawerData() {
        LogService.LogD(2, TAG, "++ getOpenDrawerData");
        byte[] retData = null;

        EscPosEmul escPosEmul = EscPosEmul.getInstance();

        escPosEmul.BufferClear();

        // Pulse on and off values of 255 with m set to 0. Bytes are popped only when
        // AddESCp_GeneratePulse returns more than 0; otherwise the result stays null.
        int PulseOn = 255;
        int PulseOff = 255;
        byte m = 0x00;

        if (0 < escPosEmul.AddESCp_GeneratePulse(m, PulseOn, PulseOff))
            retData = escPosEmul.PopAll();

        return retData;
    }

    @Override
    public byte[] getEjectPaperData(int PaperOption) {
        // No command is built for this in this class, so it returns null; subclasses can override
        // it.
        return null;
    }

    @Override
    public byte[] getPresenterStatusData() {
        return null;
    }

    /**
     * The smart card builders from here on all return null in this class as well.
     */
    @Override
    public byte[] getSCReadData(byte[] Command) {
        return null;
    }

    @Override
    public byte[] getSCSlotsData(int slot) {
        return null;
    }

    @Override
    public byte[] getSCPowerUpData() {
        return null;
    }

    @Override
    public byte[] getSCPowerDownData() {
        return null;
    }

    @Override
    public byte[] getSCStatusData() {
        return null;
    }

    @Override
    public byte[] getSCIsoEmvModeData(int mode) {
        return null;
    }
}
