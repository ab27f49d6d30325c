/*
 * Manages a USB bulk connection through the base class. connect() runs a callable on the executor
 * that scans attached devices. It takes the first, in map iteration order, whose vendor ID and one
 * interface's class, subclass and protocol match the constants, opens it, claims that interface
 * and records its bulk IN and OUT endpoints. After success a background reader polls the IN
 * endpoint into bxlQueue, and write() sends through the OUT endpoint in maxPacketSize pieces.
 * connect, disconnect and write synchronize on the service instance, initializeResource() releases
 * the interface and clears the connection, endpoints, reader and callable, and transfer errors set
 * threadException and call disconnect().
 */
package com.bixolon.commonlib.connectivity;

import static com.bixolon.commonlib.BXLCommonConst._CONNECTION_STATE_CONNECTING;
import static com.bixolon.commonlib.BXLCommonConst._CONNECTION_STATE_CONNECTED;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class USBService extends ConnectivityManager {
    private static final String					TAG							= "USBService";

    /**
     * Compared with UsbDevice.getVendorId(); the next three constants must all match a single
     * interface's class, subclass and protocol.
     */
    private final int VENDOR_ID 											= 0x1504;
    private final int INTERFACE_CLASS										= 0x07;
    private final int INTERFACE_SUBCLASS									= 0x01;
    private final int INTERFACE_PROTOCOL									= 0x02;
    /**
     * Looked up lazily in initializeResource(); connect() returns 202 if it is still null.
     */
    private UsbManager usbManager									        = null;

    private UsbDeviceConnection usbDeviceConnection							= null;
    private UsbInterface usbInterface 										= null;
    private UsbEndpoint endpointOut 										= null;
    private UsbEndpoint endpointIn 											= null;
    private ConnectionCallable connectionCallable							= null;
    private ConnectedThread connectedThread;

    /**
     * Action of the broadcast PendingIntent passed with the permission request.
     */
    private static final String ACTION_USB_PERMISSION 						= "com.android.example.USB_PERMISSION";

    public USBService(Context context) {
        super(context);
        initializeResource();
    }

    @Override
    public void initializeResource() {
        try {
            // The system service is fetched once and kept across resets, unlike the connection
            // fields below.
            if ( usbManager == null )
                usbManager = (UsbManager)mContext.getSystemService(Context.USB_SERVICE);
            if ( connectedThread != null )
                connectedThread.interrupt();

            // The claimed interface is released before its connection is closed. An exception
            // stops the rest of the try, but the finally block still clears every field.
            if ( usbDeviceConnection != null ) {
                if ( usbInterface != null )
                    usbDeviceConnection.releaseInterface(usbInterface);
                usbDeviceConnection.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            usbDeviceConnection = null;
            usbInterface = null;
            endpointOut = null;
            endpointIn = null;
            connectionCallable = null;
            connectedThread = null;

            super.initializeResource();
        }
    }

    @Override
    public int getConnectionType() {
        // Fixed type code for this transport.
        return 2;
    }

    @Override
    public String getBluetoothDeviceName() {
        return null;
    }

    /**
     * A non-empty strAddress is parsed as a product ID to choose among matching devices, and the
     * port argument is ignored. Returns 202 without a USB manager, 1 if already connected, 1000 on
     * failure and 0 on success.
     */
    @Override
    public int connect(String strAddress, int nReserved, int timeout, boolean isReconnect) {
        int nRet = 1;
        synchronized (this) {
            if ( usbManager == null ) {
                LogService.LogE(2, TAG, "USB is not available");
                nRet = 202;
                return nRet;
            }
            if ( getConnectionState() == _CONNECTION_STATE_CONNECTED ) {
                LogService.LogE(2, TAG, "Device already opened");
            } else {
                // Starts from cleared fields so the endpoint checks below reflect only this
                // attempt.
                initializeResource();
                connectionCallable = new ConnectionCallable(strAddress);

                boolean result = false;
                Future<Boolean> future = null;
                try {
                    setConnectionState(_CONNECTION_STATE_CONNECTING);

                    // The Future is kept so a failed or timed-out attempt can be cancelled with an
                    // interrupt, which the callable checks before reporting success.
                    future = executorService.submit(connectionCallable);
                    if ( timeout > 0 )
                        result = future.get(timeout, TimeUnit.MILLISECONDS);
                    else
                        result = future.get();
                } catch (Exception e) {
                    LogService.LogE(2, TAG, "Connection fail : " + e);
                } finally {
                    // A timeout or exception leaves result false, yet the session still proceeds
                    // if the callable had already set both endpoints; only with an endpoint
                    // missing is the attempt cancelled and reset.
                    if ( !result && ( endpointOut == null || endpointIn == null ) ) {
                        if ( future != null )
                            future.cancel(true);
                        nRet = 1000;
                        initializeResource();
                        return nRet;
                    }
                }
                // Cleared per session so the power events report only this session's errors.
                threadException = false;
                setConnectionState(_CONNECTION_STATE_CONNECTED);
                firePowerStateEvent(1000, threadException);

                // Created after the state is CONNECTED, because the reader loop exits under any
                // other state.
                connectedThread = new ConnectedThread();

                executorService.execute(connectedThread);

                // Sends one zero byte as the first transfer of each session; connect() returns 0
                // whatever this write returns.
                write(new byte[]{0x0});

                nRet = 0;
            }
        }
        return nRet;
    }

    @Override
    public int disconnect() {
        synchronized (this) {
            int nRet = 0;
            // Returns 1006 without touching the executor when not connected.
            if ( getConnectionState() != _CONNECTION_STATE_CONNECTED ) {
                LogService.LogE(1, TAG, "Device not connected");
                nRet = 1006;
                return nRet;
            }
            LogService.LogD(2, TAG, "Disconnect to " + mAddress);
            try {
                final long shutdDownDelay = 1000;
                // Tasks such as the reader get up to one second to end, then shutdownNow()
                // interrupts what remains.
                executorService.shutdown();
                executorService.awaitTermination(shutdDownDelay,TimeUnit.MILLISECONDS);
            }catch (InterruptedException e){
                LogService.LogE(1, TAG,  "stop : " + e.toString());
            }finally{
                if( !executorService.isTerminated() ) {
                    executorService.shutdownNow();
                }
                executorService=null;
            }
            // Event 1001 carries the threadException flag and fires before the teardown.
            firePowerStateEvent(1001, threadException);
            initializeResource();
            return nRet;
        }
    }

    @Override
    public int write(byte[] bData) {
        int nRet = 1006;
        synchronized (this) {
            // Returns 1006 unless connected with a reader; a null or empty array gives 1004.
            if ( getConnectionState() != _CONNECTION_STATE_CONNECTED || connectedThread == null )
                return nRet;
            if ( bData == null || bData.length == 0 )
                nRet = 1004;
            else
                nRet = connectedThread.write(bData);
        }
        return nRet;
    }

    @Override
    public int write(String strData) {
        synchronized (this) {
            int nRet;
            if ( strData == null || strData.length() == 0 )
                return 1004;
            // Encodes with the platform default charset; re-entering the instance lock in
            // write(byte[]) is allowed because Java monitors are reentrant.
            nRet = write(strData.getBytes());

            return nRet;
        }
    }

    /**
     * Searches for and opens the device on the executor thread, filling usbInterface,
     * usbDeviceConnection, the endpoints and mAddress directly in the outer service.
     */
    private class ConnectionCallable implements Callable<Boolean> {
        private final String address;

        public ConnectionCallable( String strAddress) {
            address = strAddress;
        }

        @Override
        public Boolean call() {
            try {
                PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
                int nPid = 0;
                // A non-empty address is converted by BXLHelper.ToInt and compared with each
                // device's product ID; a null or empty address accepts the first matching device.
                if ( address != null && !address.isEmpty() )
                    nPid = BXLHelper.ToInt(address);
                HashMap<String,UsbDevice> deviceList = usbManager.getDeviceList();
                Iterator<UsbDevice> iter = deviceList.values().iterator();
                while ( iter.hasNext() ) {
                    UsbDevice device = iter.next();
                    // Overwritten for every device scanned, so it holds the interface of the
                    // latest device checked, or null.
                    usbInterface = isBixolonDevice(device);
                    if ( usbInterface != null ) {
                        if ( address == null || address.isEmpty() || nPid == device.getProductId() ) {
                            // The permission answer comes back as a broadcast; the device is
                            // opened right after the request without waiting for it.
                            usbManager.requestPermission(device, permissionIntent);

                            UsbDeviceConnection connection = usbManager.openDevice(device);
                            usbDeviceConnection = connection;

                            if ( usbDeviceConnection == null ) {
                                LogService.LogE(1, TAG, "USB open failed");
                                return false;
                            }

                            if ( !usbDeviceConnection.claimInterface(usbInterface, true) ) {
                                LogService.LogE(1, TAG, "USB claim interface failed");
                                return false;
                            }
                            // Records the product ID as four uppercase hex digits, so product ID
                            // 0x0E20 gives "PID_0E20".
                            mAddress = String.format("PID_%04X", device.getProductId());

                            // Keeps only bulk endpoints; if there are several, the last OUT and
                            // the last other-direction one found are kept.
                            for ( int i = 0; i < usbInterface.getEndpointCount(); i++) {
                                UsbEndpoint ep = usbInterface.getEndpoint(i);
                                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                                    if (ep.getDirection() == UsbConstants.USB_DIR_OUT)
                                        endpointOut = ep;
                                    else
                                        endpointIn = ep;
                                }
                            }
                            if (endpointOut == null || endpointIn == null)
                                return false;
                            // An interrupt from future.cancel(true) after a timeout is seen here,
                            // and the opened connection is closed instead of reported.
                            if ( Thread.currentThread().isInterrupted() ) {
                                connection.close();
                                return false;
                            }
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Reached when no device in the list matched.
            return true;
        }

        /**
         * Returns the first interface whose class, subclass and protocol all match, or null.
         * Interfaces are only examined for devices with VENDOR_ID.
         */
        private UsbInterface isBixolonDevice(UsbDevice device) {
            LogService.LogV(1, TAG, "isBixolonDevice(" + device + ")");
            if ( device.getVendorId() == VENDOR_ID ) {
                int count = device.getInterfaceCount();
                for (int i = 0; i < count; i++ ) {
                    UsbInterface ui = device.getInterface(i);
                    if ( ui.getInterfaceClass() == INTERFACE_CLASS && ui.getInterfaceSubclass() == INTERFACE_SUBCLASS &&
                            ui.getInterfaceProtocol() == INTERFACE_PROTOCOL)
                        return ui;
                }
            }
            return null;
        }

    }

    private class ConnectedThread extends Thread {
        @Override
        public void run() {
            // One 2048-byte receive buffer is reused across polls.
            byte[] recvData = new byte[2048];
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while ( !Thread.currentThread().isInterrupted() ) {
                try {
                    if ( endpointIn == null ||  getConnectionState() != _CONNECTION_STATE_CONNECTED ) {
                        break;
                    }
                    // A timeout of 0 makes the bulk read wait until data arrives or the transfer
                    // fails; a negative length is treated as failure.
                    int recvLength = usbDeviceConnection.bulkTransfer(endpointIn, recvData, recvData.length, 0);
                    if ( recvLength >= 0 ) {
                        if ( recvLength > 0 ) {
                            // Copies only the first recvLength bytes, so 37 received bytes become
                            // a 37-byte queued array while recvData stays 2048 bytes.
                            byte[] buffer = BXLHelper.Copy(recvData, recvData.length, 0, recvLength);

                            if ( buffer != null && buffer.length > 0 ) {
                                if ( bxlQueue != null )
                                    bxlQueue.pushBack(buffer);
                                LogService.DumpRx("["+mAddress+"->HOST]", buffer, buffer.length);
                                bufferClear(recvData);
                            }
                        }
                    } else {
                        LogService.LogE(2, TAG, "Fail to read from USB end point");
                        threadException = true;
                        disconnect();
                        break;
                    }
                    // Pauses 100 ms between polls, including after an empty read.
                    Thread.sleep(100);
                } catch ( Exception e) {
                    // Any exception, including an interrupt from shutdownNow() during the sleep,
                    // sets threadException and calls disconnect().
                    LogService.LogE(2, TAG, "ReadThread Exception : " + e.toString());
                    threadException = true;
                    disconnect();
                    break;
                }
            }
        }

        /**
         * Sends bData through endpointOut in pieces of at most maxPacketSize, each with a 3000 ms
         * timeout, advancing by the count the transfer reports. With maxPacketSize 512, 1200 bytes
         * need at least three transfers (512, 512, 176), with a delayTime pause after each that
         * does not finish. A zero result retries the same offset without a pause. Returns 0 when
         * all is sent, 4 when the state leaves CONNECTED, and 50 after a negative result or an
         * exception.
         */
        int write(byte[] bData) {
                try {
                    int nPos = 0;
                    do {
                        int nExcess = bData.length - nPos;
                        int nLimit = (nExcess > maxPacketSize) ? maxPacketSize : nExcess;
                        int ret = usbDeviceConnection.bulkTransfer(endpointOut, bData, nPos, nLimit, 3000);
                        // Any positive result advances by the number of bytes reported sent.
                        if ( ret > 0 ) {
                            nPos += ret;
                            if ( nPos >= bData.length ) {
                                LogService.DumpTx("[HOST->"+mAddress+"]", bData, bData.length);
                                return 0;
                            }
                            Thread.sleep(delayTime);
                        }
                        if ( ret < 0 ) {
                            LogService.LogE(2, TAG, "Write fail : -1");
                            threadException = true;
                            disconnect();
                            return 50;
                        }
                    } while( getConnectionState() == _CONNECTION_STATE_CONNECTED );
                    LogService.LogE(2, TAG, "Device connection loss");
                    return 4;
                } catch ( Exception e) {
                    LogService.LogE(2, TAG, "Write fail : " + e);
                    threadException = true;
                    disconnect();
                }
                return 50;
        }
    }
}
