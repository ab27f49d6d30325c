package com.bixolon.commonlib.connectivity;

import static com.bixolon.commonlib.BXLCommonConst._CONNECTION_STATE_CONNECTING;
import static com.bixolon.commonlib.BXLCommonConst._CONNECTION_STATE_CONNECTED;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/************************************************************************
 *
 * Interface for Bluetooth Connectivity
 *
 * Function      Name   : BluetoothService
 * Definition Class   : BluetoothService.java
 *
 ************************************************************************/
public class BluetoothService extends ConnectivityManager {
	//< constant >
	private static final String TAG						= "BluetoothService"	;
	/**
	 * The same UUID is used for both the secure and the insecure RFCOMM socket in
	 * ConnectionCallable, so changing it changes the service record that every connect looks up.
	 */
	private final static UUID SERIAL_PORT_PROFILE_UUID 	= UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    //< variable >
	private BluetoothSocket bluetoothSocket 			= null					; //*< Bluetooth Socket				*/
	private InputStream inputStream						= null					; //*< Bluetooth InputStream		*/
    private OutputStream outputStream					= null					; //*< Bluetooth OutputStream		*/
    private ConnectionCallable connectionCallable		= null 					; //*< Bluetooth Connection thread	*/
    private ConnectedThread connectedThread				= null 					; //*< Read Thread(Keep connection)	*/

	/************************************************************************
	 * Function Name:  BluetoothService
	 * Description:    standard constructor
	 *
	 * @param context : Context
	 ************************************************************************/
	public BluetoothService(Context context) {
		// Order matters here. super(context) sets mContext and creates bxlQueue first.
		// initializeResource() then ends in super.initializeResource(), which creates the
		// single-thread executor that connect() submits to.
		super(context);
		initializeResource();
	}

	/************************************************************************
	 * Function Name:  initializeResource
	 * Description:    initialize resource
	 ************************************************************************/
	@Override
	public void initializeResource() {
		//< code >
		try {
			// The adapter survives every reset and is only fetched while still null, so connect()
			// can report 1021 on a device without Bluetooth.
			if( bluetoothAdapter == null )
				bluetoothAdapter	= BluetoothAdapter.getDefaultAdapter();
			if( connectedThread != null )
				connectedThread.interrupt();
			if( inputStream != null )
				inputStream.close();
			if( outputStream != null )
				outputStream.close();
			if( bluetoothSocket != null )
				bluetoothSocket.close();
		} catch( Exception e ) {
			// If closing one resource throws, the remaining closes are skipped, but the finally
			// block still drops every reference.
			e.printStackTrace();
		} finally {
			//< code >
			bluetoothDevice 	= null;
			// The references are dropped whatever happened above; super.initializeResource() then
			// sets state to 0 and mAddress to "".
			bluetoothSocket 	= null;
			inputStream			= null;
			outputStream		= null;
			connectionCallable	= null;
			connectedThread 	= null;

			//< super >
			super.initializeResource();
		}
	}

	/************************************************************************
	 * Function Name:  getConnectionType
	 * Description:    return interface type
	 *
	 * @return int		: connectivity type
	 ************************************************************************/
	@Override
	public int getConnectionType() {
		//< code >
		return 0;
	}

	/************************************************************************
	 * Function Name:  getBluetoothDeviceName
	 * Description:    get bluetooth device name
	 *
	 * @return String	: bluetooth device name
	 ************************************************************************/
	@Override
	public String getBluetoothDeviceName() {
		//< code >
		//*< if connected Bluetooth Device if not null returns device name	*/
		//*< else return null												*/
		return ( getConnectionState() == _CONNECTION_STATE_CONNECTED && bluetoothDevice != null )
				? bluetoothDevice.getName()
				: null;
	}

	/************************************************************************
	 * Function Name:  connect
	 * Description:    try Bluetooth Connect
	 *
	 * @param address	: Bluetooth address
	 * @param port		: do Not use
	 * @param time		: bluetooth connect timeout
	 * @return int		: the result of Bluetooth Connection
	 ************************************************************************/
	@Override
	public int connect( String address, int port, int time, boolean secure ) {
		//< code >
		//*< check if null or exsit resource					*/
		synchronized( this ) {
			// All of connect() runs under the instance lock, which write() and disconnect() also
			// take, so both block for the whole connection wait: up to time ms, or without limit
			// when time <= 0.
			if( bluetoothAdapter == null ) {
				LogService.LogE( 2, TAG, "Bluetooth is not available");
				return 1021;
			}

			//*< check bluetooth service is enabled				*/
			if( !bluetoothAdapter.isEnabled() ) {
				LogService.LogE( 2, TAG, "Bluetooth is not enabled");
				return 1022;
			}

			//*< check already connection						*/
			if( getConnectionState() == _CONNECTION_STATE_CONNECTED ) {
				LogService.LogE( 2, TAG, "Device already opened");
				return 1;
			}

			//*< check parameter									*/
			//*< Mac Address check								*/
			if( address == null || address.isEmpty() ) {
				LogService.LogE( 2, TAG, "Invalid parameter");
				return 1004;
			}

			LogService.LogD( 2, TAG, "Bluetooth Connect to : " + address + ", " + time + ", " + secure );

			//*< initalize											*/
			initializeResource();

			//*< try Connection Start								*/
			try {
				//*< set Bluetooth Device							*/
				bluetoothDevice 	= BluetoothAdapter.getDefaultAdapter().getRemoteDevice( address.toUpperCase(Locale.getDefault()) );
				//*< crate Connect Thread object for set timeout	*/
				connectionCallable	= new ConnectionCallable( secure );

				//*< try Bluetooth Connection						*/
				boolean isConnectedSuccess = false;
				// State is 1 only while this wait runs. A timeout, interruption or exception from
				// get() lands in the catch below, and get() with a timeout does not cancel the
				// callable itself.
				try {
					//*< set Connection State							*/
					setConnectionState( _CONNECTION_STATE_CONNECTING );

					//*< if has timeout, use timeout					*/
					if( time > 0 )
						isConnectedSuccess = executorService.submit( connectionCallable ).get( time, TimeUnit.MILLISECONDS );
					//*< else, not use timeout						*/
					else
						isConnectedSuccess = executorService.submit( connectionCallable ).get();
				} catch( Exception e ) {
					// Any failure here leaves isConnectedSuccess false and is handled by the check
					// below.
					LogService.LogE( 2, TAG, "Connection fail : " + e );
				}

				if( isConnectedSuccess == false ) {
					// Closes whatever the callable opened and returns state to 0 before reporting
					// 1000.
					initializeResource();
					return 1000;
				}

				//*< register ACTION_ACL_DISCONNECTED, ACTION_ACL_DISCONNECT_REQUESTED	*/
				IntentFilter filter = new IntentFilter();
				// The receiver is registered only after a successful connection, and disconnect()
				// unregisters it. mAddress is still "" until it is assigned below, so events
				// arriving in between match no device.
				filter.addAction( BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED );
				filter.addAction( BluetoothDevice.ACTION_ACL_DISCONNECTED );
				mContext.registerReceiver( mReceiver, filter );

				//*< set Connection State											*/
				setConnectionState( _CONNECTION_STATE_CONNECTED );
				// Uses the address as the device object reports it. The receiver filter and the
				// Rx/Tx dump labels rely on this value.
				mAddress = bluetoothDevice.getAddress();
				connectedThread = new ConnectedThread();
				// ConnectedThread runs as a Runnable on the executor, not as a started thread of
				// its own, and it occupies the single executor thread until its loop ends.
				executorService.execute( connectedThread);

				// Cleared on every successful connect. Read failures, write failures and ACL
				// disconnects set it, and disconnect() passes it into the 1001 event.
				threadException = false;
				firePowerStateEvent( 1000, threadException );
				return 0;
			} catch( Exception e ) {
				/* print exception info */
				LogService.LogE( 2, TAG, "Connection fail : " + e );
				/* Connection fail, return that */
				return 1000;
			}
		}
	}

	/************************************************************************
	 * Function Name:  disconnect
	 * Description:    try Bluetooth Disconnect
	 *
	 * @return int		: the result ot Bluetooth Disconnect
	 ************************************************************************/
	@Override
	public int disconnect() {
		//< code >
		//*< check if null or exsit resource			*/
		synchronized( this ) {
			//*< check if disconnected					*/
			if( getConnectionState() != _CONNECTION_STATE_CONNECTED ) {
				// This path is also taken when a second disconnect() arrives from the read loop, a
				// failed write or the receiver after the first one has already reset state to 0.
				LogService.LogE( 1, TAG, "Device not connected" );
				return 1006;
			}

			LogService.LogD( 2, TAG, "Disconnect to " + mAddress );

			//*< stop Bluetooth Socket Read Thread		*/
			//*< try Shutdown Task						*/
			try {
				// Waits at most 1000 ms; shutdownNow() below then interrupts the executor thread
				// if it has not finished.
				if( connectedThread != null )
					connectedThread.stopRequested = true;
				executorService.shutdown();
				executorService.awaitTermination( 1000, TimeUnit.MILLISECONDS);
			} catch( InterruptedException e ) {
				LogService.LogE( 1, TAG, "stop : " + e.toString() );
			} finally {
				//*< check stop Task						*/
				if( executorService.isTerminated() == false )
					executorService.shutdownNow();	//*< Force Stop Task					*/
				// A shut-down executor accepts no tasks, so it is dropped here and the
				// initializeResource() below creates a new one for the next connect().
				executorService = null;				//*< Release Thread Service object	*/
			}

			//*< unregister receiver					*/
			try {
				// Android throws IllegalArgumentException for a receiver that is not registered;
				// it is logged and disconnect continues.
				mContext.unregisterReceiver( mReceiver );
			} catch( Exception e ) {
				LogService.LogE( 1, TAG, "unregisterReceiver : " + e );
			}

			// Must fire before initializeResource(), which clears powerStateListener; swapping the
			// two would silence this event.
			firePowerStateEvent( 1001, threadException );
			//*< initialize resource					*/
			initializeResource();
		}
		//*< return success Result					*/
		return 0;
	}

	/************************************************************************
	 * Function Name:  write
	 * Description:    try put data to writeData
	 *
	 * @param writeData	: byte[] input data
	 ************************************************************************/
	@Override
	public int write( byte[] writeData ) {
		//< code >
		//*< lock resource, begin of Thread Safe			*/
		synchronized( this ) {
			// Writes need state 2 and a running read loop, so a write during connect (state 1)
			// returns 1006.
			if( getConnectionState() != _CONNECTION_STATE_CONNECTED || connectedThread == null )
				return 1006;

			//*< if null or empty destination, return fail result		*/
			if( writeData == null || writeData.length == 0 )
				return 1004;

			//*< if you use option that "Max Packet Size per line", write packet line				*/
			if( maxPacketPerLine > 0 && writeData.length < maxPacketSize ) {
				//*< declare variable(<- "Data Buffer for put to writeData")						*/
				byte[] tempBuffer;
				//*< initialize variable(<- "Current Write Location")								*/
				//*< declare variable(<- "Result for Write packet")								*/
				int result, nWrite, nPos;
				// Line mode applies only when maxPacketPerLine > 0 and the data is shorter than
				// maxPacketSize. Example: maxPacketPerLine 100, 250 bytes, maxPacketSize 2048
				// gives chunks of 100, 100 and 50, each ending with a delayLine sleep.
				result	= 0;
				nPos	= 0;
				//*< write "Max Packet Size per line" for entire buffer data						*/
				while( nPos < writeData.length ) {
					//*< initialize value(<- "Data Buffer for put to writeData")					*/
					//*< if (Destination Data Size - Current Write Location) > maxPacketPerLine	*/
					//*< maxiMum Packet size write													*/
					if( writeData.length - nPos > maxPacketPerLine)
						nWrite	= maxPacketPerLine;
					//*< else, write "Destination Data Size - Current Write Location"				*/
					else
						nWrite	= writeData.length - nPos;
					//*< write "Max Packet Size per line" for cut buffer data						*/
					tempBuffer = BXLHelper.Copy(writeData, writeData.length, nPos, nWrite);
					// A chunk is sent only if the copy has exactly nWrite bytes; otherwise the
					// result is 50.
					if( tempBuffer != null && tempBuffer.length == nWrite)
						result = connectedThread.write( tempBuffer );
					else
						result = 50;
					nPos += nWrite;
					// Stops at the first non-zero result, leaving later chunks unsent; the value
					// returned is that of the last chunk tried.
					if (nPos >= writeData.length || result != 0)
						break;
				}
				return result;
			} else { //*< else, write max packet size for entire buffer data														*/
			// ConnectedThread.write splits this into maxPacketSize pieces itself.
			return connectedThread.write( writeData );
			}
		}
	}

	/************************************************************************
	 * Function Name:  write
	 * Description:    try put data to writeData
	 *
	 * @param writeData	: String input data
	 ************************************************************************/
	@Override
	public int write( String writeData) {
		//< code >
		//*< lock resource, begin of Thread Safe			*/
		synchronized( this ) {
			// getBytes() uses the platform default charset. The nested write re-enters the same
			// lock, which Java allows.
			if( writeData == null || writeData.length() == 0 )
				return 1004;
			return write(writeData.getBytes());
		}
	}

	/*************************************************************************************************
	 * Class Name:  ConnectionCallable
	 * Description: Bluetooth connection thread
	 *
	 *************************************************************************************************/
	private class ConnectionCallable implements Callable<Boolean> {
   		/*************************************************************************
   		 * Function Name:  ConnectionCallable
   		 * Description:    constructor
   		 *
   		 *************************************************************************/
   		public ConnectionCallable( boolean secure ) {
   			/** code */
   			try {
               // The socket is created on the caller's thread, while connect() holds the lock. If
               // creation fails, bluetoothSocket stays null and call() returns false.
               if( secure )
				   bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord( SERIAL_PORT_PROFILE_UUID );
	           else
	       		   bluetoothSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord( SERIAL_PORT_PROFILE_UUID );
			} catch( Exception e ) {
				e.printStackTrace();
			}
   		}

		/*************************************************************************
		 * Function Name:  call
		 * Description:    Connection callback
		 *
		 *************************************************************************/
		@Override
		public Boolean call() {
			/** code */
			//*< If there is no exception in the data, the connection is successful 					*/
			//*< check if null or exsit resource														*/
			try {
				// Returning false here makes connect() report 1000.
				if( bluetoothSocket == null )
					return false;

				//*< stop discovery before connecting													*/
				bluetoothAdapter.cancelDiscovery();

				//*< try Bluetooth Connect																*/
				bluetoothSocket.connect();

				// The streams are set on the executor thread; connect() only uses the connection
				// after get() has returned true.
				inputStream		= bluetoothSocket.getInputStream();
  			    outputStream	= bluetoothSocket.getOutputStream();
			} catch( Exception e ) {
				/* print exception info */
				LogService.LogE( 3, TAG, e.toString() );
				/* Connection fail, return that */
				return false;
			}

			return true;
		}
   	}

	/*************************************************************************************************
	 * Class Name:  ConnectedThread
	 * Description: Bluetooth Read thread
	 *
	 *************************************************************************************************/
	private class ConnectedThread extends Thread {
		//*< set by disconnect() to end the read loop			*/
		volatile boolean stopRequested = false;

		@Override
		public void run() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			/*read data from the input stream while connected*/
			while( true ) {
				// The loop ends on interruption, null streams, or any state other than 2;
				// initializeResource() sets state to 0.
				try {
					/*if the connection is terminated, thread exit*/
					if( Thread.currentThread().isInterrupted() || inputStream == null ||
							getConnectionState() != _CONNECTION_STATE_CONNECTED || stopRequested )
						break;

					/*read available data from the stream*/
					int available = inputStream.available();
					// available() gives the size of the buffer, and the inner loop keeps reading
					// until that many bytes have arrived. Example: available 10 and a first read
					// of 6 means a second read asks for 4.
					if( inputStream != null && available > 0 ) {
						int count		= 0;
						byte[] buffer 	= new byte[available];
						do {
							int tempRead = inputStream.read( buffer, count, available - count);
							count += tempRead;
						} while( count < available );

						if( bxlQueue != null )
							bxlQueue.pushBack( buffer );

						LogService.DumpRx( "[" + mAddress + "->HOST]", buffer, buffer.length);
						bufferClear(buffer);
					} else Thread.sleep(50);
				} catch (Exception e) {
					LogService.LogE(2, TAG, "ReadThread Exception : " + e.toString());

					// Marks the failure so the 1001 event from disconnect() reports a thread
					// exception.
					threadException = true;
					disconnect();

					break;
				}
			}
		}

		/**
		 * Runs on the caller's thread under the instance lock. Example: 5000 bytes with
		 * maxPacketSize 2048 sends 2048, 2048 and 904, with two delayTime sleeps between them and
		 * one delayLine sleep at the end. Returns 0 when all data is sent, 4 if state leaves 2
		 * between pieces, and 50 on an exception.
		 */
		int write( byte[] writeData ) {
			int nPos, nWrite;
			nPos = 0;
			/* write packet per destination */
			try {
				do {
					/* if (Destination Data Size - Current Write Location) > maxPacketSize		*/
					/* maxiMum Packet size write												*/
					if( writeData.length - nPos > maxPacketSize )
						nWrite	= maxPacketSize;
						/* else, write "Destination Data Size - Current Write Location"				*/
					else
						nWrite	= writeData.length - nPos;

					/*write the bytes of buffer to the output stream*/
					outputStream.write( writeData, nPos, nWrite );
					outputStream.flush();

					nPos			+= nWrite;
					// sleep() is the static Thread.sleep, so the calling thread waits delayLine
					// ms.
					if( nPos >= writeData.length ) {
						sleep( delayLine );
						LogService.DumpTx( "[HOST->" + mAddress + "]", writeData, writeData.length );
						/* return success result */
						return 0;
					}

					/*delay between packets*/
					Thread.sleep( delayTime );
					/*end of write packet for destination*/
				} while( getConnectionState() == _CONNECTION_STATE_CONNECTED );

				LogService.LogE( 2, TAG, "Device connection loss" );
				return 4;
			} catch( Exception e ) {
				LogService.LogE( 2, TAG, "Write fail : " + e );
				//*< on write failure, release the connection			*/
				threadException = true;
				// disconnect() re-enters the lock the caller already holds.
				disconnect();

				return 50;
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	//< define method
	/////////////////////////////////////////////////////////////////////////////
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action	= intent.getAction();

			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Broadcasts for every other device are ignored. DISCONNECT_REQUESTED is only logged;
			// only DISCONNECTED tears the connection down.
			if( mAddress.equals( device.getAddress() ) ) {
				if( BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals( action ) ) {
					LogService.LogV( 1, TAG, "mReceiver action : "
							+ BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED );
				} else if( BluetoothDevice.ACTION_ACL_DISCONNECTED.equals( action ) ) {
					LogService.LogE( 1, TAG, "mReceiver action : "
							+ BluetoothDevice.ACTION_ACL_DISCONNECTED );
					LogService.LogE( 1, TAG, "Device Address : " +
							device.getAddress() );
					LogService.LogE( 1, TAG, "Device connection was lost" );

					// onReceive runs on the main thread, so this disconnect() waits there for the
					// instance lock.
					threadException = true;
					disconnect();
				}
			}
		}       
	};
}
