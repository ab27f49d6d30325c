package com.bixolon.commonlib.connectivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.bixolon.commonlib.listener.BgateAlarmEvent;
import com.bixolon.commonlib.listener.BgateAlarmListener;
import com.bixolon.commonlib.listener.BgatePnPEvent;
import com.bixolon.commonlib.listener.BgatePnPListener;
import com.bixolon.commonlib.listener.PortReadEvent;
import com.bixolon.commonlib.listener.PortReadListener;
import com.bixolon.commonlib.listener.PowerStateEvent;
import com.bixolon.commonlib.listener.PowerStateListener;
import com.bixolon.commonlib.log.LogService;
import com.bixolon.commonlib.parser.BXLParser;
import com.bixolon.commonlib.queue.BXLQueue;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/************************************************************************
 *
 * Definitions of ConnectivityManager for all classes in "Connectivity" package
 *
 * Function      Name    : ConnectivityManager
 * Definition Class      : ConnectivityManager.java
 *
 ************************************************************************/
public abstract class ConnectivityManager {
	//< constant >
	private static final String TAG					= "ConnectivityManager";
	//< variable >
	protected ExecutorService executorService		= null;
	protected Context mContext						= null; 		//*< define Context variable	*/
	protected BluetoothAdapter bluetoothAdapter		= null;			//*< Bluetooth Adapter			*/
	protected BluetoothDevice bluetoothDevice		= null; 		//*< Bluetooth Device			*/
	protected String mAddress						= "";			//*< Destination Address		*/
	protected int mPort;											//*< Destination Port			*/
	/**
	 * Size in bytes of each outputStream write. Line mode is also used only for data shorter than
	 * this.
	 */
	protected int maxPacketSize						= 2048;			//*< Maximum Packet Size 		*/
	protected int delayTime							= 0; 			//*< Delay time per write 		*/
	protected int maxPacketPerLine					= 0; 			//*< Maximum Packet Per Line 	*/
	protected int delayLine							= 0; 			//*< Delay time per line 		*/
	/**
	 * 0 after initializeResource(); BluetoothService sets 1 while connecting and 2 once connected.
	 * Writes and device-name lookups require 2.
	 */
	protected int state								= 0;			//*< Connection State Number	*/

	//< variable
	protected BXLQueue bxlQueue								; //*< Pocket queue		*/
	/**
	 * Passed as-is into power-state events; BluetoothService clears it on connect.
	 */
	protected boolean threadException				= false;		//*< thread exception	*/

	/************************************************************************
	 * Listener variable
	 ************************************************************************/
	private PowerStateListener powerStateListener	= null;			//*< Connectivity Event Callback		*/
	private PortReadListener portReadListener		= null;			//*< Pocket Listener					*/
	private BgateAlarmListener bgateAlarmListener	= null;			//*< Bgate Alarm Listener			*/
	private BgatePnPListener bgatePnPListener		= null;			//*< Bgate PnP Listener				*/
	private PortReadThread portReadThread			= null;			//*< Pocket thread					*/

	/************************************************************************
	 * Function Name:  ConnectivityManager
	 * Description:    Constructor
	 ************************************************************************/
	public ConnectivityManager( Context context ) {
		/** code */
		mContext 	= context;
		// The queue is created once per instance; initializeResource() empties it but never
		// replaces it.
		bxlQueue 	= new BXLQueue();
	}
	
	/************************************************************************
	 * Command Method
	 ************************************************************************/
	/************************************************************************
	 * Function Name:  connect
	 * Description:    try Bluetooth Connect
	 *
	 * @param address	: Bluetooth address
	 * @param port		: do Not use
	 * @param time		: bluetooth connect timeout
	 * @return int		: the result of Bluetooth Connection
	 ************************************************************************/
	public abstract int connect( String address, int port, int time, boolean secure );

	/************************************************************************
	 * Function Name:  disconnect
	 * Description:    try Bluetooth Disconnect
	 *
	 * @return int		: the result ot Bluetooth Disconnect
	 ************************************************************************/
	public abstract int disconnect();

	/************************************************************************
	 * Function Name:  write
	 * Description:    try put data to writeData
	 *
	 * @param writeData	: String input data
	 ************************************************************************/
	public abstract int write( String writeData );

	/************************************************************************
	 * Function Name:  write
	 * Description:    try put data to writeData
	 *
	 * @param writeData	: byte[] input data
	 ************************************************************************/
	public abstract int write( byte[] writeData );

	/************************************************************************
	 * Function Name:  initializeResource
	 * Description:    Initialize resource
	 ************************************************************************/
	public void initializeResource() {
		/** code */
		/* finish queue thread */
		initializePortReadListener();
		
		/* change connection state not connected.
		 * Write unable */
		if( executorService == null )
			executorService = Executors.newSingleThreadExecutor();

		if( bxlQueue != null )
			bxlQueue.clearQueue();

		// Cleared on every reset, and connect() resets first, so a listener added before connect()
		// is dropped.
		powerStateListener	= null;
		state				= 0;
		mAddress			= "";
		mPort				= 0;
	}
	
	/************************************************************************
	 * Function Name:  initializePortReadListener
	 * Description:    initialize port read listener
	 ************************************************************************/
	public void initializePortReadListener() {
		/** code */
		/* portRead thread stop */
		if( portReadThread != null )
			portReadThread.interrupt();

		/* portRead Listener object initialize */
		portReadListener = null;
		// With portReadListener cleared, read() and read(int) work again.
		bgateAlarmListener	= null;
		bgatePnPListener	= null;

		// The old thread is interrupted, not joined, so it may still run briefly after this
		// reference is gone.
		portReadThread = null;
	}
	
	/************************************************************************
	 * Function Name:  bufferClear
	 * Description:    initialize queue
	 ************************************************************************/
	public void bufferClear() {
		/** code */
		if( bxlQueue != null ) {
			bxlQueue.clearQueue();
		}
	}

	/************************************************************************
	 * Function Name:  bufferClear
	 * Description:    initialize input array
	 ************************************************************************/
	public void bufferClear( byte[] buffer ) {
		/** code */
		if( buffer != null ) {
			/* initialize byte array */
			Arrays.fill( buffer, (byte)-1 );
			Arrays.fill( buffer, (byte)0 );
		}
	}

	/************************************************************************
	 * Function Name:  getConnectionType
	 * Description:    get connection type
	 *
	 * @return int		: connection type
	 ************************************************************************/
	public abstract int getConnectionType();
	
	/************************************************************************
	 * Function Name:  read
	 * Description:    read data from recvQueue
	 *
	 * @return byte[]	: byte array data
	 ************************************************************************/
	public byte[] read() {
		/** code */
		/* check if use Pocket mode */
		if( portReadListener != null ) {
			// While a port-read listener is set, the parser thread drains the queue, so direct
			// reads are refused.
			LogService.LogE( 1, TAG, "Not support read mode" );
			return null;
		}
		/* check if not null recv queue */
		if( bxlQueue == null ) {
			LogService.LogE( 1, TAG, "Invalid read queue object" );
			return null;
		}
		
		/* if recv queue not has data, wait */
		while( bxlQueue.size() <= 0 );

		// read() has no timeout and spins without sleeping until the queue holds data; use
		// read(int) when data may never come.
		try {
			/* return pop result */
			return bxlQueue.popAll();
		} catch( NullPointerException e ) {
			/* return exception info */
			LogService.LogE( 1, TAG, "No response data" );
			/* if occur exception, return null */
			return null;
		}
	}
	
	/************************************************************************
	 * Function Name:  read
	 * Description:    read data from recvQueue
	 *
	 * @param timeout	: timeout(ms)
	 * @return byte[]	: byte array data
	 ************************************************************************/
	public byte[] read( int timeout ) {
		/** code */
		byte[] lpBuffer					= null;
		// Polls every 50 ms and returns null once timeout ms pass. With timeout <= 0, the queue is
		// checked only once.
		long tick						= 0;
		
		/* check if use Pocket mode */
		if( portReadListener != null ) {
			LogService.LogE( 1, TAG, "Not support read mode" );
			return null;
		}
		
		/* check if not null recv queue */
		if( bxlQueue == null ) {
			LogService.LogE( 1, TAG, "Invalid read queue object" );
			return null;
		}

		/* get current tickcount */
		tick = System.currentTimeMillis();
		
		/* begin of Read */
		do {
			try {
				/* if recv queue has data, read and return it */
				if( bxlQueue.size() > 0 )
					return bxlQueue.popAll();

				// An interruption here is caught below and read(int) returns null.
				Thread.sleep(50);
			} catch( Exception e ) {
				/* if occur exception, print error message and return null */
				LogService.LogE( 1, TAG, "No response data" );
				return null;
			}
		/* end of Read, until timeout */
		} while( System.currentTimeMillis() - tick < timeout );
		
		/* return empty response data */
		return lpBuffer;
	}
	
	/************************************************************************
	 * Function Name:  setConnectionState
	 * Description:    set connection state
	 *
	 * @param state		: connection state
	 ************************************************************************/
	protected void setConnectionState( int state ) {
		/** code */
		LogService.LogD( 1, TAG, "ConnectionState : " + this.state + " -> " + state);
		// There is no locking, so other threads may see the old value for a while.
		this.state = state;
	}
	
	/************************************************************************
	 * Function Name:  getConnectionState
	 * Description:    get connection state
	 *
	 * @return int		: connection state
	 ************************************************************************/
	public int getConnectionState() {
		/** code */
		return state;
	}
	
	/************************************************************************
	 * Function Name:  getBluetoothDeviceName
	 * Description:    get bluetooth device name
	 *
	 * @return String 	: bluetooth device name
	 ************************************************************************/
	public abstract String getBluetoothDeviceName();

	/************************************************************************
	 * Function Name:  setMaxPacketSize
	 * Description:    set maxPacketSize value
	 *
	 * @param maxPacketSize	: maximum packet size
	 ************************************************************************/
	public void setMaxPacketSize( int maxPacketSize ) {
		/** code */
		LogService.LogD( 1, TAG, "++ setMaxPacketSize : " + maxPacketSize);
		// Takes effect on the next write. There is no range check; a value <= 0 would stall the
		// chunk loop in BluetoothService.
		this.maxPacketSize = maxPacketSize;
	}

	/************************************************************************
	 * Function Name:  setDelayTime
	 * Description:    set delayTime value
	 *
	 * @param delayTime	: delay time per write(ms)
	 ************************************************************************/
	public void setDelayTime( int delayTime ) {
		/** code */
		LogService.LogD( 1, TAG, "++ setDelayTime : " + delayTime);
		// Milliseconds between pieces of one write; 0 means no pause.
		this.delayTime = delayTime;
	}

	/************************************************************************
	 * Function Name:  setMaxPacketPerLine
	 * Description:    set maxPacketPerLine value
	 *
	 * @param maxPacketPerLine: maxPacketPerLine(packet per line)
	 ************************************************************************/
	public void setMaxPacketPerLine( int maxPacketPerLine ) {
		/** code */
		LogService.LogD( 1, TAG, "++ setMaxPacketPerLine : " + maxPacketPerLine);
		// 0 disables line splitting. Line mode only applies to data shorter than maxPacketSize.
		this.maxPacketPerLine = maxPacketPerLine;
	}
	
	/************************************************************************
	 * Function Name:  setDelayLine
	 * Description:    set delayLine value
	 *
	 * @param delayLine	: delayLine(ms)
	 ************************************************************************/
	public void setDelayLine( int delayLine ) {
		/** code */
		LogService.LogD( 1, TAG, "++ setDelayLine : " + delayLine);
		// Milliseconds slept after each complete write, including each line-mode chunk.
		this.delayLine = delayLine;
	}

	/************************************************************************
	 * Function Name:  setBxlParserEnable
	 * Description:    Create bxlParser thread if bxl parser is valid.
	 *
	 * @param bxlParser	: BxlParser
	 ************************************************************************/
	public void setBxlParserEnable( BXLParser bxlParser ) {
		/** code */
		if( bxlParser != null ) {
			// Replaces any running parser thread. The old one is interrupted without a join, so
			// both may pop from the queue for a moment.
			if( portReadThread != null ) {
				portReadThread.interrupt();
				portReadThread = null;
			}
			
			portReadThread = new PortReadThread( bxlParser );
			portReadThread.start();
		} else initializePortReadListener();
	}
	
	/************************************************************************
	 * Function Name:  addPowerStateListener
	 * Description:    add power state listener
	 *
	 * @param listener	: power state listener
	 ************************************************************************/
	public void addPowerStateListener( PowerStateListener listener ) {
		/** code */
		powerStateListener = listener;
	}

	/************************************************************************
	 * Function Name:  addPortReadListener
	 * Description:    add interface read listener
	 *
	 * @param listener	: interface read listener
	 ************************************************************************/
	public void addPortReadListener( PortReadListener listener ) {
		/** code */
		portReadListener = listener;
	}
	
	/************************************************************************
	 * Function Name:  addBgateAlarmListener
	 * Description:    add Bgate alarm listener
	 *
	 * @param listener	: Bgate alarm listener
	 ************************************************************************/
	public void addBgateAlarmListener( BgateAlarmListener listener ) {
		/** code */
		bgateAlarmListener = listener;
	}
	
	/************************************************************************
	 * Function Name:  addBgatePnpListener
	 * Description:    add Bgate pnp listener
	 *
	 * @param listener	: Bgate pnp listener
	 ************************************************************************/
	public void addBgatePnpListener( BgatePnPListener listener ) {
		/** code */
		bgatePnPListener = listener;
	}
	
	/************************************************************************
	 * Function Name:  firePowerStateEvent
	 * Description:    call power state listener
	 *
	 * @param powerStateId	: power state id
	 * @param threadException	: is thread exception
	 ************************************************************************/
	protected void firePowerStateEvent( int powerStateId, boolean threadException ) {
		/** code */
		if( powerStateListener != null ) {
			// The event source is the manager itself.
			PowerStateEvent powerStateEvent = new PowerStateEvent( this, powerStateId, threadException );
			powerStateListener.powerStateOccurred( powerStateEvent );
		}
	}

	/*************************************************************************************************
	 * Class Name  : PortReadThread
	 * Description : worker thread for port read
	 *
	 *************************************************************************************************/
	private class PortReadThread extends Thread {
		//<variable>
		private BXLParser bxlParser	= null;

		/*************************************************************************
   		 * Function Name:  PortReadThread
   		 * Description:    constructor
   		 *
   		 *************************************************************************/
		public PortReadThread( BXLParser bxlParser ) {
			this.bxlParser	= bxlParser;
			// Routes parser results to this manager's listeners: ASB uses response type 0, printer
			// data and power status use 1, and smart-card data uses 2.
			this.bxlParser	.RegisterCallback( new BXLParser.CallBackFunc() {
				@Override
				public void onPrinterDataCB(int deviceID, byte[] pdata, int size ) {
					/* fire response event */
					firePortReadEvent( deviceID, 1, pdata );
				}

				@Override
				public void onPrinterAsbCB(int deviceId, byte[] data, int size ) {
					/* fire response event */
					firePortReadEvent( deviceId, 0, data );
				}

				@Override
				public void onSmartCardDataCB(int deviceId, byte[] data, int size ) {
					/* fire response event */
					firePortReadEvent( deviceId, 2, data );
				}

				@Override
				public void onPrinterPowerStatusCB( int deviceID, byte[] pdata, int size ) {
					/* fire response event */
					firePortReadEvent( deviceID, 1, pdata );
				}

				@Override
				public void onReceiveBgateAlarmCB( int deviceId, int rfu, int moduleNo, int powerCon ) {
					/* fire bgate alarm event */
					fireBgateAlarmEvent( deviceId, rfu, moduleNo, powerCon );
				}

				@Override
				public void onReceiveBgatePnPCB( int deviceId, int pnpCount, byte[] ascii ) {
					/* fire bgate pnp event */
					fireBgatePnpEvent( deviceId, pnpCount, ascii );
				}
			} );
		}
		
		@Override
		public void run() {
			Object syncObj = new Object();
			/* set low piriority of thread */
			android.os.Process.setThreadPriority( android.os.Process.THREAD_PRIORITY_BACKGROUND );
			/* while current thread not interrupted */
			while( !Thread.currentThread().isInterrupted() ) {
				try {
					synchronized( syncObj ) {
					/* get all pocket queue data */
						byte[] buffer = bxlQueue.popAll();
						/* check buffer value */
						if( buffer != null && buffer.length > 0 ) {
						/* get data count. */
							int dataCount = buffer.length;
							/* call portread function */
							bxlParser.DataParser( buffer, dataCount, bxlParser.deviceId);
							bufferClear(buffer);
						} else Thread.sleep(50);
					}
				} catch (Exception e) {
					// Any exception ends the thread. An interrupt during sleep throws rather than
					// setting the flag, so it exits here.
					LogService.LogE( 2, TAG, "Stop PortReadThread : " + e.toString() );
					break;
				}
			}
		}
		
		/************************************************************************
		 * Function Name: firePortReadEvent
		 * Description:   pocket read event
		 *
		 *************************************************************************/
		private void firePortReadEvent( int nDeviceId, int responseType, byte[] responseData ) {
			if( portReadListener != null ) {
				// Inside the inner class, this is the PortReadThread, so the event source is the
				// thread, not the manager.
				PortReadEvent portReadEvent = new PortReadEvent( this, nDeviceId, responseType, responseData );
				portReadListener.portReadOccurred( portReadEvent );
			}
		}
		
		/************************************************************************
		 * Function Name: fireBgateAlarmEvent
		 * Description:   bgate alarm event
		 *
		 *************************************************************************/
		private void fireBgateAlarmEvent( int deviceId, int rfu, int moduleNo, int powerCon ) {
			// Listeners are read without locking and may be cleared by
			// initializePortReadListener() at any time.
			if( bgateAlarmListener != null ) {
				BgateAlarmEvent bgateAlarmEvent = new BgateAlarmEvent( this, deviceId, rfu, moduleNo, powerCon );
				bgateAlarmListener.bgateAlarmOccurred( bgateAlarmEvent );
			}
		}

		/************************************************************************
		 * Function Name: fireBgatePnpEvent
		 * Description:   bgate pnp event
		 *
		 *************************************************************************/
		private void fireBgatePnpEvent( int deviceId, int pnpCount, byte[] ascii ) {
			if( bgatePnPListener != null ) {
				BgatePnPEvent bgatePnPEvent = new BgatePnPEvent( this, deviceId, pnpCount, ascii );
				bgatePnPListener.bgatePnPOccurred( bgatePnPEvent );
			}
		}
	}
}
