/*
 * Manages one TCP socket connection through the base class. connect() opens the socket in a
 * callable on the executor and waits for it, with an optional timeout, then starts a background
 * reader that pushes each received chunk into bxlQueue. write() hands data to that reader object,
 * which sends it in pieces of at most maxPacketSize with a delayTime pause between them. connect,
 * disconnect and both write methods synchronize on the service instance. initializeResource()
 * closes and nulls the socket, streams, reader and callable before each attempt and after a
 * failure or disconnect, and read or write I/O errors set threadException and call disconnect().
 */
package com.bixolon.commonlib.connectivity;

import static com.bixolon.commonlib.BXLCommonConst._CONNECTION_STATE_CONNECTING;
import static com.bixolon.commonlib.BXLCommonConst._CONNECTION_STATE_CONNECTED;

import android.content.Context;

import com.bixolon.commonlib.log.LogService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class NetworkService extends ConnectivityManager {
    private static final String					TAG							= "NetworkService";
    /**
     * Set anew by each connect() attempt and kept as a field so a late-finishing attempt can be
     * flagged abandoned.
     */
    private ConnectionCallable connectionCallable							= null;
    private ConnectedThread connectedThread									= null;

    /**
     * The socket and its streams are written by the pool thread in ConnectionCallable.call() and
     * read by connect(), the reader and write; initializeResource() closes and clears them.
     */
    private Socket mSocket													= null;
    private InputStream inputStream 										= null;
    private OutputStream outputStream 										= null;

    public NetworkService(Context context) {
        super(context);
        initializeResource();
    }

    @Override
    public void initializeResource() {
        // The reader is stopped first, then the streams and the socket are closed. An exception
        // skips the remaining closes, but the finally block still nulls every field so the next
        // connect() starts clean.
        try {
            if ( connectedThread != null )
                connectedThread.interrupt();
            if ( inputStream != null )
                inputStream.close();
            if ( outputStream != null )
                outputStream.close();
            if ( mSocket != null )
                mSocket.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            connectionCallable = null;
            connectedThread = null;
            mSocket = null;
            inputStream = null;
            outputStream = null;
            // The base class reset runs only after this class's own fields are cleared.
            super.initializeResource();
        }
    }

    @Override
    public int getConnectionType() {
        // Fixed type code for this transport; the USB service returns 2.
        return 1;
    }

    @Override
    public String getBluetoothDeviceName() {
        // No device name applies to a socket connection.
        return null;
    }

    @Override
    public int connect(String strAddress, int port, int timeout, boolean isReconnect) {
        // Keeps 1 when already connected; 1004 for a null or empty address, 1000 for a failed
        // attempt, 0 on success.
        int nRet = 1;
        synchronized (this) {
            if ( getConnectionState() == _CONNECTION_STATE_CONNECTED ) {
                LogService.LogE(2, TAG, "Device already opened");
            } else if ( strAddress == null || strAddress.isEmpty() ) {
                LogService.LogE(2, TAG, "Invalid parameter");
                nRet = 1004;
            } else {
                LogService.LogD(2, TAG, "Network Connect to : " + strAddress + ", " + port + ", " + timeout);

                // Clears leftovers of a previous session before the new attempt.
                initializeResource();

                connectionCallable = new ConnectionCallable(strAddress, port);

                boolean result = false;
                try {
                    setConnectionState(_CONNECTION_STATE_CONNECTING);

                    // With a positive timeout in milliseconds, get() throws after that wait; the
                    // catch only logs, so result stays false and the finally block treats it as
                    // failure. A timeout of 0 or less waits without limit.
                    if ( timeout > 0 )
                        result = executorService.submit(connectionCallable).get(timeout, TimeUnit.MILLISECONDS);
                    else
                        result = executorService.submit(connectionCallable).get();
                } catch (Exception e) {
                    LogService.LogE(2, TAG, "Connection fail : " + e);
                } finally {
                    // Returning from inside finally ends every failed or timed-out attempt here
                    // with 1000 after a full reset.
                    if ( !result ) {
                        // A socket that the abandoned attempt opens later is closed by it, not kept.
                        synchronized (connectionCallable) {
                            connectionCallable.abandoned = true;
                        }
                        nRet = 1000;
                        initializeResource();
                        return nRet;
                    }
                }
                // Address and port are recorded only after the callable reported success.
                mAddress = strAddress;
                mPort = port;
                // Cleared at the start of each session so the events fired here and on disconnect
                // carry only this session's I/O errors.
                threadException = false;
                setConnectionState(_CONNECTION_STATE_CONNECTED);
                firePowerStateEvent(1000, threadException);

                // The reader is created only once the state is CONNECTED, because its loop exits
                // under any other state.
                connectedThread = new ConnectedThread();
                executorService.execute(connectedThread);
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
                // Running tasks, including the reader, get up to one second to finish before
                // shutdownNow() interrupts them.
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
            // Event 1001 carries the threadException flag and fires before the teardown clears the
            // streams.
            firePowerStateEvent(1001, threadException);
            initializeResource();
            return nRet;
        }
    }

    @Override
    public int write(byte[] bData) {
        int nRet = 1006;
        synchronized (this) {
            // Returns 1006 with no live connection or reader; the null or empty check giving 1004
            // runs only when connected.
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
     * Opens the socket on the executor thread so connect() can bound the wait; the abandoned flag,
     * guarded by the callable's own monitor, decides whether the new socket is kept.
     */
    private class ConnectionCallable implements Callable<Boolean> {
        final String address;
        final int port;
        boolean abandoned;

        public ConnectionCallable(String strAddress, int nPort) {
            address = strAddress;
            port = nPort;
        }

        @Override
        public Boolean call() {
            try {
                // Assigns the outer fields from the pool thread; connect() reads them only after
                // get() returns true, and leaves them alone once it gave up on this attempt.
                Socket socket = new Socket(address, port);
                // The flag test and the field assignments share one lock with connect()'s flag
                // write, so the socket is either published before the flag is set, and then closed
                // by connect()'s reset, or closed here.
                synchronized (this) {
                    if ( abandoned ) {
                        socket.close();
                        return false;
                    }
                    mSocket = socket;
                    inputStream = mSocket.getInputStream();
                    outputStream = mSocket.getOutputStream();
                }
            } catch (Exception e) {
                // An unresolvable host, a refused connection or a stream error all end as false.
                LogService.LogE(2, TAG, "Socket connection error : " + e);
                return false;
            }
            return true;
        }
    }

    /**
     * Reader loop run on the executor; it blocks on the socket stream and stops on interrupt, a
     * state other than CONNECTED, end of stream or an IOException.
     */
    private class ConnectedThread extends Thread {
        @Override
        public void run() {
            int buffer = 0;

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while ( !Thread.currentThread().isInterrupted() ) {
                try {
                    if ( inputStream != null && getConnectionState() == _CONNECTION_STATE_CONNECTED ) {
                        // Blocks for the first byte, then sizes the chunk from available(): a
                        // first byte plus available() of 5 gives a 6-byte array whose slots 1 to 5
                        // the inner loop fills.
                        buffer = inputStream.read();
                        if ( buffer != -1 ) {
                            int remainBytes = inputStream.available();
                            byte[] readBuffer = new byte[remainBytes + 1];
                            int readBytes = 0;

                            readBuffer[0] = (byte) buffer;
                            // Loops until the remainBytes counted by available() have arrived;
                            // when available() was 0, the first read asks for 0 bytes, returns 0
                            // and the loop ends at once.
                            while ( true ) {
                                buffer = inputStream.read(readBuffer, readBytes + 1, remainBytes - readBytes);
                                if ( buffer == -1 ) {
                                    // End of stream in the middle of a chunk drops the partial
                                    // chunk and disconnects without setting threadException,
                                    // unlike the other loss paths.
                                    disconnect();
                                    return;
                                }
                                readBytes += buffer;
                                if ( readBytes >= remainBytes )
                                    break;
                            }
                            if ( bxlQueue != null )
                                bxlQueue.pushBack(readBuffer);
                            LogService.DumpRx("[" + mAddress + "->HOST]", readBuffer, readBuffer.length);
                            bufferClear(readBuffer);
                        } else {
                            LogService.LogE(2, TAG, "Connection loss : read -1");
                            threadException = true;
                            disconnect();
                            break;
                        }
                    } else {
                        // Any other state, or streams cleared by initializeResource(), ends the
                        // loop quietly.
                        break;
                    }
                } catch (IOException e) {
                    LogService.LogE(2, TAG, "ReadThread Exception : " + e.toString());
                    threadException = true;
                    disconnect();
                    break;
                }
            }
        }

        /**
         * Sends bData in pieces of at most maxPacketSize, flushing each; with maxPacketSize 1024,
         * 2500 bytes go out as 1024, 1024 and 452 with two delayTime pauses. Returns 0 when all
         * bytes are sent, 4 if the state leaves CONNECTED between pieces, and 50 after an I/O
         * error or interrupt, which also triggers disconnect().
         */
        int write(byte[] bData) {
                try {
                    int nPos = 0;
                    do {
                        int nExcess = bData.length - nPos;
                        int nLimit = (nExcess > maxPacketSize) ? maxPacketSize : nExcess;
                        outputStream.write(bData, nPos, nLimit);
                        outputStream.flush();
                        nPos += nLimit;
                        if ( nPos >= bData.length ) {
                            LogService.DumpTx("[HOST->" + mAddress + "]", bData, bData.length);
                            return 0;
                        }
                        Thread.sleep(delayTime);
                    } while ( getConnectionState() == _CONNECTION_STATE_CONNECTED );
                    LogService.LogE(2, TAG, "Device connection loss");
                    return 4;
                } catch ( IOException | InterruptedException e) {
                    LogService.LogE(2, TAG, "Write fail : " + e);
                    threadException = true;
                    disconnect();
                    return 50;
                }
        }
    }
}
