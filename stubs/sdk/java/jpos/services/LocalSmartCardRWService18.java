package jpos.services;

import jpos.JposException;

/**
 * Stand-in for the printer maker's jpos interface LocalSmartCardRWService18, which can't be had
 * (javapos has no such device class): the SmartCardRW 1.8 service plus the four members that
 * com.fenvilia.services.localsmartcardrw.LocalSmartCardRWService18 overrides beyond it.
 */
public interface LocalSmartCardRWService18 extends SmartCardRWService18 {
    /**
     * Reads a card, waiting up to timeout seconds, into Track2, CardNumber and CardDueDate.
     */
    void getCardInfo(int timeout) throws JposException;

    byte[] getTrack2() throws JposException;

    byte[] getCardNumber() throws JposException;

    byte[] getCardDueDate() throws JposException;
}
