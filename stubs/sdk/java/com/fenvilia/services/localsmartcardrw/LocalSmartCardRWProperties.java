package com.fenvilia.services.localsmartcardrw;

/**
 * Stand-in for the printer maker's SDK class LocalSmartCardRWProperties, which can't be had: only
 * the members that LocalSmartCardRWService18 calls. A bag of card-reader properties: the interface
 * mode and the last card read.
 */
public class LocalSmartCardRWProperties {
    private int interfaceMode;
    private byte[] track2;
    private byte[] cardNumber;
    private byte[] cardDueDate;

    public int getInterfaceMode() {
        return interfaceMode;
    }

    public void setInterfaceMode(int interfaceMode) {
        this.interfaceMode = interfaceMode;
    }

    public byte[] getTrack2() {
        return track2;
    }

    public void setTrack2(byte[] track2) {
        this.track2 = track2;
    }

    public byte[] getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(byte[] cardNumber) {
        this.cardNumber = cardNumber;
    }

    public byte[] getCardDueDate() {
        return cardDueDate;
    }

    public void setCardDueDate(byte[] cardDueDate) {
        this.cardDueDate = cardDueDate;
    }
}
