/*
 * Implements a JavaPOS local smart card reader/writer service whose only working read is
 * getCardInfo in interface mode 1, while almost every other capability, property and method throws
 * JPOS_E_ILLEGAL. getCardInfo calls getKiccCardInfo, which writes to connectivityManager and then
 * feeds each byte of the chunks taken from the shared response queue through a KICC_STEP state
 * machine until a whole frame, a rejection or a timeout is seen. A frame with an accepted status
 * byte goes to setKiccCardInfo, which splits its payload into track 2, card number and due date
 * and stores them in LocalSmartCardRWProperties, where the three byte-array getters read them.
 * Each read or cancel first sets those three values to null, so after a failed read they stay null
 * unless the payload had already been parsed. cancelKiccCardInfo runs the same frame parser with
 * shorter waits and is used when a read times out or the reader reports a status other than the
 * accepted ones.
 */
package com.fenvilia.services.localsmartcardrw;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import jpos.JposConst;
import jpos.JposException;

public class LocalSmartCardRWService18 extends LocalSmartCardRWBaseService implements jpos.services.LocalSmartCardRWService18 {

    /**
     * Tag passed to every LogService call in this class.
     */
    private static final String TAG = LocalSmartCardRWService18.class.getSimpleName();

    /**
     * Each override below that only throws JPOS_E_ILLEGAL reports the feature as unsupported; the
     * working members are the interface mode pair, clearInput, getCardInfo and the three card data
     * getters.
     */
    @Override
    public boolean getCapCardErrorDetection() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getCapInterfaceMode() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getCapIsoEmvMode() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getCapPowerReporting() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getCapSCPresentSensor() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getCapSCSlots() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public boolean getCapStatisticsReporting() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getCapTransmissionProtocol() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public boolean getCapUpdateStatistics() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getDataCount() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public boolean getDataEventEnabled() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void setDataEventEnabled(boolean dataEventEnabled) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getInterfaceMode() throws JposException {
        // Value stored by setInterfaceMode and read again by getCardInfo to choose the reading
        // path; only 1 selects a working path.
        return ((LocalSmartCardRWProperties) getProperties()).getInterfaceMode();
    }

    @Override
    public void setInterfaceMode(int interfaceMode) throws JposException {
        ((LocalSmartCardRWProperties) getProperties()).setInterfaceMode(interfaceMode);
    }

    @Override
    public int getIsoEmvMode() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void setIsoEmvMode(int isoEmvMode) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getOutputID() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getPowerNotify() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void setPowerNotify(int powerNotify) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getPowerState() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getSCPresentSensor() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getSCSlot() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void setSCSlot(int scSlot) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public boolean getTransactionInProgress() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public int getTransmissionProtocol() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void beginInsertion(int timeout) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void beginRemoval(int timeout) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void clearInput() throws JposException {
        // Drops every chunk still waiting in the response queue, the same queue getKiccCardInfo
        // and cancelKiccCardInfo poll, so stale reader output is not parsed as part of the next
        // frame.
        getResponseQueue().clear();
    }

    @Override
    public void clearOutput() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void endInsertion() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void endRemoval() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void readData(int action, int[] count, String[] data) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void resetStatistics(String statisticsBuffer) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void retrieveStatistics(String[] statisticsBuffer) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void updateStatistics(String statisticsBuffer) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    @Override
    public void writeData(int action, int count, String data) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    public void setPowerControl(boolean power) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
    }

    /**
     * Parser states in frame order: a 5-byte header, the start byte, two length bytes, four
     * single-byte fields (CNT, CMD, GOC, FNC), the data area and the end byte; RST marks a
     * complete frame awaiting the final handshake, END success, ERR a rejected frame.
     */
    enum KICC_STEP {
        STEP_BXL, STEP_STX, STEP_LEN, STEP_CNT, STEP_CMD, STEP_GOC, STEP_FNC,
        STEP_DAT, STEP_ETX, STEP_RST, STEP_END, STEP_ERR
    }

    /**
     * Reads one card frame within timeout seconds and returns true only after the frame is parsed
     * and the reader answers the closing exchange as required; any rejection, timeout or caught
     * exception returns false.
     */
    private boolean getKiccCardInfo(int timeout) {
        int nRet = 0;
        byte[] cardData = null;
        int cardDataLen = 0;
        // bHiLen is set back to true nowhere, so each call parses the length of exactly one frame.
        boolean bHiLen = true;
        int nLength = 0, nHiLen = 0;
        int nLowLen;
        int nAckLen = 0;
        int nBxlHeaderLen = 0;
        KICC_STEP nStep = KICC_STEP.STEP_BXL;

        ((LocalSmartCardRWProperties) getProperties()).setTrack2(null);
        ((LocalSmartCardRWProperties) getProperties()).setCardNumber(null);
        ((LocalSmartCardRWProperties) getProperties()).setCardDueDate(null);

        try {
            // The request goes out before the clock starts, so the timeout counts only time spent
            // waiting for and parsing replies.
            connectivityManager.write(new byte[]{});

            long lStartTime = System.currentTimeMillis();
            do {
                // Waits up to 2 seconds for a chunk; a null result means nothing arrived, the
                // inner loop is skipped and only the timeout check runs.
                byte[] byRsp = (byte[]) getResponseQueue().poll(2000, TimeUnit.MILLISECONDS);

                int i = 0;
                // A frame may be split across several chunks or share one; the parser state lives
                // outside this loop, so parsing resumes where the previous chunk stopped.
                while (byRsp != null && i < byRsp.length) {
                    byte ch = byRsp[i];

                    if (nStep == KICC_STEP.STEP_BXL) {  // Header
                        // The header bytes are counted but not examined: whatever the first five
                        // bytes are, the sixth byte is the first one checked for the start value.
                        nBxlHeaderLen++;
                        if (nBxlHeaderLen == 5) {
                            nBxlHeaderLen = 0;
                            nStep = KICC_STEP.STEP_STX;
                        }
                    } else if (nStep == KICC_STEP.STEP_STX) {
                        // Only 0x02 starts a frame; 0x15 rejects it, three 0x06 bytes send the
                        // parser back to expect another 5-byte header, and any other byte is
                        // skipped.
                        if (ch == 0x02) nStep = KICC_STEP.STEP_LEN;
                        else if (ch == 0x06) {
                            // This counter is reset only when it reaches 3, so 0x06 bytes
                            // separated by ignored bytes still add up.
                            nAckLen++;
                            if (nAckLen == 3) {
                                nAckLen = 0;
                                nStep = KICC_STEP.STEP_BXL;
                            }
                        } else if (ch == 0x15) nStep = KICC_STEP.STEP_ERR;
                    } else if (nStep == KICC_STEP.STEP_LEN) {
                        if (bHiLen) {
                            // Java bytes are signed, so adding 0x100 turns a negative byte into
                            // its unsigned value, e.g. (byte)0x81 is -127 and becomes 129.
                            if (ch < 0) nHiLen = ch + 0x100;
                            else nHiLen = ch;
                            bHiLen = false;
                        } else {
                            if (ch < 0) nLowLen = ch + 0x100;
                            else nLowLen = ch;
                            // Big-endian length: high 0x00 and low 0x2A give 42, so the data area
                            // allocated below holds 42 - 6 = 36 bytes.
                            nLength = (nHiLen << 8) | nLowLen;

                            // A length of 6 or less leaves no data area, and indexing cardData[0]
                            // later would fail, so the frame is rejected instead.
                            if (nLength <= 0x06) {
                                nStep = KICC_STEP.STEP_ERR;
                            } else {
                                cardData = new byte[nLength - 0x06];
                                nStep = KICC_STEP.STEP_CNT;
                            }
                        }
                    } else if (nStep == KICC_STEP.STEP_CNT) nStep = KICC_STEP.STEP_CMD;
                    else if (nStep == KICC_STEP.STEP_CMD) nStep = KICC_STEP.STEP_GOC;
                    else if (nStep == KICC_STEP.STEP_GOC) nStep = KICC_STEP.STEP_FNC;
                    else if (nStep == KICC_STEP.STEP_FNC) nStep = KICC_STEP.STEP_DAT;
                    else if (nStep == KICC_STEP.STEP_DAT) {
                        // cardData was allocated when the length was read, and states advance
                        // strictly in order, so it is never null here and this state fills it
                        // exactly to its size.
                        cardData[cardDataLen++] = ch;

                        if (cardDataLen == nLength - 6) {
                            // The first data byte is a status: 0x00 and 0x02 are accepted and
                            // parsed; 0xF3 returns false without a cancel; every other value logs
                            // a fallback, runs cancelKiccCardInfo and returns false.
                            if (cardData[0] != 0x00 && cardData[0] != 0x02) {
                                if (cardData[0] != (byte) 0xF3) {
                                    LogService.LogE(2, TAG, "Card FallBack!!");
                                    cancelKiccCardInfo();
                                    return false;
                                }
                                return false;
                            }

                            // Card data is stored as soon as the data area is complete, before the
                            // end byte and the closing handshake, so a later failure leaves these
                            // values set while the method returns false. Its return value is not
                            // checked here.
                            setKiccCardInfo(cardData);
                            nStep = KICC_STEP.STEP_ETX;
                        }
                    } else if (nStep == KICC_STEP.STEP_ETX) {
                        if (ch == 0x03) {
                            nStep = KICC_STEP.STEP_RST;
                            // Leaves the chunk loop at once, so any bytes after the end byte in
                            // the same chunk are not parsed.
                            break;
                        }
                    }

                    // Checked after every byte so that a rejection from the start or length state
                    // ends the read on that same byte.
                    if (nStep == KICC_STEP.STEP_ERR) {
                        LogService.LogE(2, TAG, "---> [KICC] Invalid card data!!");
                        return false;
                    }
                    i++;
                }

                if (nStep == KICC_STEP.STEP_RST) {
                    LogService.LogD(2, TAG, "Success card reading!!");

                    // Closing exchange: after a complete frame the service writes again and waits
                    // up to 3 seconds for a two-byte reply before the read counts as a success.
                    connectivityManager.write(new byte[]{});

                    byte[] byRsp1 = (byte[]) getResponseQueue().poll(3000, TimeUnit.MILLISECONDS);
                    // The reader must acknowledge with "OK"
                    if (byRsp1 == null || byRsp1.length != 2 || byRsp1[0] != 0x4F || byRsp1[1] != 0x4B) {
                        // A missing or wrong reply still triggers a write before returning false.
                        connectivityManager.write(new byte[]{});
                        return false;
                    }
                    connectivityManager.write(new byte[]{});
                    nStep = KICC_STEP.STEP_END;
                }

                if (nStep == KICC_STEP.STEP_END) {
                    return true;
                }

                long lEndTime = System.currentTimeMillis();
                long lMsec = lEndTime - lStartTime;
                // The timeout is only checked after a chunk is parsed or a poll expires, so the
                // real wait can exceed it by up to one 2-second poll; for a timeout of 10 the
                // limit is 10000 ms. A timeout above 2147483 overflows int and makes the limit
                // negative, so the first check fails.
                int timeoutMSec = timeout * 1000;
                if (lMsec > timeoutMSec) {
                    LogService.LogE(2, TAG, "Card reading timeout!!");
                    // A timed-out read is followed by a cancel, whose result is not checked; the
                    // caller sees false either way.
                    cancelKiccCardInfo();
                    return false;
                }
            } while (nRet == 0);

        } catch (InterruptedException | NullPointerException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same frame parser as getKiccCardInfo, used after a failed read to consume the reader's
     * reply: it returns true when a frame whose first data byte is 0x00 ends with 0x03, and false
     * on any other status, a rejected frame, an exception or after about 3 seconds. Unlike a read,
     * it never stores card data.
     */
    private boolean cancelKiccCardInfo() {
        int nRet = 0;
        byte[] cardData = null;
        int cardDataLen = 0;
        boolean bHiLen = true;
        int nLength = 0, nHiLen = 0;
        int nLowLen;
        int nAckLen = 0;
        int nBxlHeaderLen = 0;
        KICC_STEP nStep = KICC_STEP.STEP_BXL;

        ((LocalSmartCardRWProperties) getProperties()).setTrack2(null);
        ((LocalSmartCardRWProperties) getProperties()).setCardNumber(null);
        ((LocalSmartCardRWProperties) getProperties()).setCardDueDate(null);

        try {
            connectivityManager.write(new byte[]{});

            long lStartTime = System.currentTimeMillis();
            do {
                // Shorter 1-second polls keep the total wait close to the fixed 3-second limit
                // checked below.
                byte[] byRsp = (byte[]) getResponseQueue().poll(1000, TimeUnit.MILLISECONDS);

                int i = 0;
                while (byRsp != null && i < byRsp.length) {
                    byte ch = byRsp[i];

                    if (nStep == KICC_STEP.STEP_BXL) {  // Header
                        nBxlHeaderLen++;
                        if (nBxlHeaderLen == 5) {
                            nBxlHeaderLen = 0;
                            nStep = KICC_STEP.STEP_STX;
                        }
                    } else if (nStep == KICC_STEP.STEP_STX) {
                        if (ch == 0x02) nStep = KICC_STEP.STEP_LEN;
                        else if (ch == 0x06) {
                            nAckLen++;
                            if (nAckLen == 3) {
                                nAckLen = 0;
                                nStep = KICC_STEP.STEP_BXL;
                            }
                        } else if (ch == 0x15) nStep = KICC_STEP.STEP_ERR;
                    } else if (nStep == KICC_STEP.STEP_LEN) {
                        if (bHiLen) {
                            if (ch < 0) nHiLen = ch + 0x100;
                            else nHiLen = ch;
                            bHiLen = false;
                        } else {
                            if (ch < 0) nLowLen = ch + 0x100;
                            else nLowLen = ch;
                            nLength = (nHiLen << 8) | nLowLen;

                            if (nLength <= 0x06) {
                                nStep = KICC_STEP.STEP_ERR;
                            } else {
                                cardData = new byte[nLength - 0x06];
                                nStep = KICC_STEP.STEP_CNT;
                            }
                        }
                    } else if (nStep == KICC_STEP.STEP_CNT) nStep = KICC_STEP.STEP_CMD;
                    else if (nStep == KICC_STEP.STEP_CMD) nStep = KICC_STEP.STEP_GOC;
                    else if (nStep == KICC_STEP.STEP_GOC) nStep = KICC_STEP.STEP_FNC;
                    else if (nStep == KICC_STEP.STEP_FNC) nStep = KICC_STEP.STEP_DAT;
                    else if (nStep == KICC_STEP.STEP_DAT) {
                        cardData[cardDataLen++] = ch;

                        if (cardDataLen == nLength - 6) {
                            // Only 0x00 is accepted here, stricter than the read path, which also
                            // accepts 0x02.
                            if (cardData[0] != 0x00) {
                                return false;
                            }
                            nStep = KICC_STEP.STEP_ETX;
                        }
                    } else if (nStep == KICC_STEP.STEP_ETX) {
                        if (ch == 0x03) {
                            LogService.LogD(2, TAG, "Success card reading cancel!!");
                            return true;
                        }
                    }

                    if (nStep == KICC_STEP.STEP_ERR) {
                        LogService.LogE(2, TAG, "---> [KICC] Invalid card data!!");
                        return false;
                    }
                    i++;
                }

                long lEndTime = System.currentTimeMillis();
                long lMsec = lEndTime - lStartTime;
                if (lMsec > 3 * 1000) {
                    return false;
                }
            } while (nRet == 0);

        } catch (InterruptedException | NullPointerException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Splits a frame's data area into fields: byte 0 is the status, bytes 1 to 4 a separator, then
     * the card number up to an '=' or 20 bytes, then 4 due date bytes. Returns false only for null
     * or empty input.
     */
    private boolean setKiccCardInfo(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }

        int MAX_CARD_NUMBER = 20;
        int MAX_DUE_DATE = 4;

        try {

            int i;
            int resPos = 0;
            byte[] cardSeperator = new byte[4];

            ByteBuffer cardNumber = ByteBuffer.allocate(MAX_CARD_NUMBER);
            ByteBuffer cardDueDate = ByteBuffer.allocate(MAX_DUE_DATE);

            // resPos is the read cursor shared by the loops below; each field starts where the
            // previous one stopped.
            byte rspCode = data[resPos++];

            for (i = 0; i < 4; i++) {
                cardSeperator[i] = data[resPos++];
            }

            // A 16-digit number followed by '=' fills 16 bytes and moves the cursor 17; with no
            // '=' in the first 20 bytes the loop stops after 20 and the due date starts at the
            // next byte without skipping one.
            for (i = 0; i < MAX_CARD_NUMBER; i++) {
                if (data[resPos] == '=') {
                    resPos++;
                    break;
                }
                // The ByteBuffer capacity equals the loop bound, so put never overflows it.
                cardNumber.put(data[resPos++]);
            }

            for (i = 0; i < MAX_DUE_DATE; i++) {
                cardDueDate.put(data[resPos++]);
            }

            ((LocalSmartCardRWProperties) getProperties()).setTrack2(data);
            ((LocalSmartCardRWProperties) getProperties()).setCardNumber(BXLHelper.Copy(cardNumber.array(), cardNumber.position()));
            ((LocalSmartCardRWProperties) getProperties()).setCardDueDate(BXLHelper.Copy(cardDueDate.array(), cardDueDate.position()));

            LogService.LogI(2, TAG, "ResponseCode : " + String.format("", rspCode));
            LogService.LogI(2, TAG, "CardSeperator : " + BXLHelper.Hex2HexStr(cardSeperator, cardSeperator.length, true, true));
            // Only lengths are logged for the card number and due date, never their contents.
            LogService.LogI(2, TAG, "CardNumber : (" + getCardNumber().length + " bytes)");
            LogService.LogI(2, TAG, "CardDueDate : (" + getCardDueDate().length + " bytes)");

        } catch (NullPointerException | IndexOutOfBoundsException | JposException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void getCardInfo(int timeout) throws JposException {

        // The interface mode comes from the properties set through setInterfaceMode, not from a
        // capability query.
        int type = ((LocalSmartCardRWProperties) getProperties()).getInterfaceMode();

        // Zero or negative timeouts become 10 seconds, so a read always has a finite limit.
        if (timeout <= 0) timeout = 10;

        switch (type) {
            case 1:
                // Every failure path of the read, including timeout and a rejected status, reaches
                // the caller as this one JPOS_E_ILLEGAL error.
                if (!getKiccCardInfo(timeout))
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, "The response of SCR/W is invalid");
                break;
            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "The specified method is not supported by the UnifiedPOS Service.");
        }
    }

    @Override
    public byte[] getTrack2() throws JposException {
        // Returns whatever the last read stored, null after any read that failed before its data
        // area was parsed.
        return ((LocalSmartCardRWProperties) getProperties()).getTrack2();
    }

    @Override
    public byte[] getCardNumber() throws JposException {
        return ((LocalSmartCardRWProperties) getProperties()).getCardNumber();
    }

    @Override
    public byte[] getCardDueDate() throws JposException {
        return ((LocalSmartCardRWProperties) getProperties()).getCardDueDate();
    }
}
