package com.fenvilia.services.localsmartcardrw;

import com.bixolon.commonlib.connectivity.ConnectivityManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.JposConst;
import jpos.JposException;
import jpos.loader.JposServiceInstance;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;

/**
 * Stand-in for the printer maker's SDK class LocalSmartCardRWBaseService, which can't be had: the
 * members that LocalSmartCardRWService18 uses (properties, response queue, port), plus the
 * BaseService and JposServiceInstance members that LocalSmartCardRWService18 does not define and
 * so must find here. Those keep the open, claim and enable states; the rest are not supported.
 * Nothing in the callers sets connectivityManager or fills the response queue.
 */
public abstract class LocalSmartCardRWBaseService implements BaseService, JposServiceInstance {

    private static final String NOT_SUPPORTED = "The specified method is not supported by the UnifiedPOS Service.";

    protected ConnectivityManager connectivityManager;

    private final LocalSmartCardRWProperties properties = new LocalSmartCardRWProperties();
    private final BlockingQueue<byte[]> responseQueue = new LinkedBlockingQueue<byte[]>();
    private int state = JposConst.JPOS_S_CLOSED;
    private boolean claimed;
    private boolean deviceEnabled;
    private boolean freezeEvents;

    public Object getProperties() {
        return properties;
    }

    /**
     * Replies from the card reader, oldest first.
     */
    public BlockingQueue<byte[]> getResponseQueue() {
        return responseQueue;
    }

    @Override
    public void open(String logicalName, EventCallbacks cb) throws JposException {
        if (state != JposConst.JPOS_S_CLOSED)
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "The device is already open.");
        state = JposConst.JPOS_S_IDLE;
    }

    @Override
    public void close() throws JposException {
        checkOpen();
        deviceEnabled = false;
        claimed = false;
        state = JposConst.JPOS_S_CLOSED;
    }

    @Override
    public void claim(int timeout) throws JposException {
        checkOpen();
        claimed = true;
    }

    @Override
    public void release() throws JposException {
        checkOpen();
        if (!claimed)
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "The device is not claimed.");
        deviceEnabled = false;
        claimed = false;
    }

    @Override
    public boolean getClaimed() throws JposException {
        return claimed;
    }

    @Override
    public boolean getDeviceEnabled() throws JposException {
        return deviceEnabled;
    }

    @Override
    public void setDeviceEnabled(boolean deviceEnabled) throws JposException {
        if (!claimed)
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "The device is not claimed.");
        this.deviceEnabled = deviceEnabled;
    }

    @Override
    public boolean getFreezeEvents() throws JposException {
        return freezeEvents;
    }

    @Override
    public void setFreezeEvents(boolean freezeEvents) throws JposException {
        this.freezeEvents = freezeEvents;
    }

    @Override
    public int getState() throws JposException {
        return state;
    }

    /**
     * 1.8, the version of the SmartCardRW service interface the subclass implements.
     */
    @Override
    public int getDeviceServiceVersion() throws JposException {
        return 1008000;
    }

    @Override
    public String getDeviceServiceDescription() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, NOT_SUPPORTED);
    }

    @Override
    public String getPhysicalDeviceDescription() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, NOT_SUPPORTED);
    }

    @Override
    public String getPhysicalDeviceName() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, NOT_SUPPORTED);
    }

    @Override
    public String getCheckHealthText() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, NOT_SUPPORTED);
    }

    @Override
    public void checkHealth(int level) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, NOT_SUPPORTED);
    }

    @Override
    public void directIO(int command, int[] data, Object object) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, NOT_SUPPORTED);
    }

    /**
     * Holds nothing beyond this object, so there is nothing to free.
     */
    @Override
    public void deleteInstance() throws JposException {
    }

    private void checkOpen() throws JposException {
        if (state == JposConst.JPOS_S_CLOSED)
            throw new JposException(JposConst.JPOS_E_CLOSED, "The device is not open.");
    }
}
