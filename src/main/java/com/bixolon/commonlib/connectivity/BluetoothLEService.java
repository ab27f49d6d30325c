package com.bixolon.commonlib.connectivity;

import static com.bixolon.commonlib.BXLCommonConst.*;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.emul.EscPosEmul;
import com.bixolon.commonlib.log.LogService;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * connect() blocks until onServicesDiscovered sets CONNECTED. write() splits data into packets,
 * sends one packet per write callback and blocks until the queue drains or a write fails.
 */
public class BluetoothLEService extends ConnectivityManager{
	private static final String TAG = "BluetoothLEService";	

	public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED= "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
	private BluetoothGatt bluetoothGatt;
	private int connectionRetry;
	/**
	 * Result of the current write(). It is 0 while packets are in flight, and clearWriteQueue sets
	 * the final value before waking the writer.
	 */
	private int writeResult = 0;
	/**
	 * Monitor that write() waits on; only clearWriteQueue notifies it.
	 */
	private Object objSync = new Object();
	/**
	 * Set by clearWriteQueue once the current write() has a final result; guarded by objSync.
	 */
	private boolean writeDone = false;
	private BluetoothGattCharacteristic mWriteCharacteristic;
	/**
	 * Packets of at most maxPacketSize bytes, filled by inputQueue and drained one at a time.
	 */
	private Queue writeQueue = new LinkedList();
	
	public BluetoothLEService(Context context)
	{
		super(context);		
		initializeResource();
	}
	
	@Override
	public void initializeResource()
	{
		try
		{
			if(bluetoothAdapter == null)
			{
				bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();		// Initializes Bluetooth adapter.
			}

			// Closes any earlier GATT client before the fields are reset, so an old link keeps no
			// callbacks alive.
			if(bluetoothGatt != null)
			{
				bluetoothGatt.disconnect();
				bluetoothGatt.close();
			}

		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			// 20 bytes is the default ATT payload (MTU 23 minus the 3-byte header). onMtuChanged
			// raises it.
			setMaxPacketSize(20);
			// Reconnect attempts allowed while a connection is still being set up.
			connectionRetry = 5;
			bluetoothDevice = null;
			bluetoothGatt = null;
			writeQueue.clear();
		
			super.initializeResource();
		}
	}

	@Override
	public int getConnectionType()
	{
		return _PORT_BLUETOOTH_LE;
	}

	@Override
	public String getBluetoothDeviceName()
	{
		String strDeviceName = null;

		if(getConnectionState() != _CONNECTION_STATE_CONNECTED)
			return strDeviceName;

		if(bluetoothDevice != null)
			strDeviceName = bluetoothDevice.getName();

		return strDeviceName;
	}

   /***************************************************************************************
    * connect a remote device specified by address
    *  - @param address: The address of a remote device
    *  - @param timeout: Timeout period
    *  - @return 0: Connection is OK; otherwise fail code is returned.
    **************************************************************************************/
	@SuppressLint("NewApi")
	@Override	
	public int connect(String address,int port,int timeout,boolean secure)
	{
		synchronized(this)
		{
			long	lStartTime	= 0;
			long	lEndTime	= 0;
			
			int nResult = _BXL_RC_SUCCESS;
			
			LogService.LogV(_LOG_LEVEL_MIDDLE,TAG,"connect to: "+address);

			if(bluetoothAdapter == null)
			{
				LogService.LogE(_LOG_LEVEL_MIDDLE,TAG,"BluetoothLE is not available");
				return _BXL_RC_BT_NOT_AVAILABLE;
			}

			if(!bluetoothAdapter.isEnabled())
			{
				LogService.LogE(_LOG_LEVEL_MIDDLE,TAG,"Bluetooth is not enabled");
				return _BXL_RC_BT_NOT_ENABLED;
			}

			if(getConnectionState() == _CONNECTION_STATE_CONNECTED)
			{
				LogService.LogE(_LOG_LEVEL_MIDDLE,TAG,"Device already opened");
				nResult = _BXL_RC_DEVICE_ALREADY_CONNECTED;
			}
			else if(address == null || address.isEmpty()) 
			{
				LogService.LogE(_LOG_LEVEL_MIDDLE,TAG,"Invalid parameter");
				nResult = _BXL_RC_INVALID_PARAMETER;
			} 
			else
			{	
				nResult = _BXL_RC_SUCCESS;
				
				try
				{
					bluetoothAdapter.cancelDiscovery();					// If it is discovering state, cancel the process
					
					bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);

					if (bluetoothDevice == null) 
					{
						LogService.LogV(_LOG_LEVEL_MIDDLE,TAG,"Unable to connect device");
						return _BXL_RC_DEVICE_CONNECTION_FAIL;
					}

					setConnectionState(_CONNECTION_STATE_CONNECTING);

					// The transport argument exists from API 23. TRANSPORT_LE keeps a dual-mode
					// device from being reached over classic Bluetooth.
					if(Build.VERSION.SDK_INT >= 23)
						bluetoothGatt = bluetoothDevice.connectGatt(mContext, false, mGattCallback,BluetoothDevice.TRANSPORT_LE);
					else
						bluetoothGatt = bluetoothDevice.connectGatt(mContext, false, mGattCallback);
					
					if (bluetoothGatt == null) 
					{
						setConnectionState(_CONNECTION_STATE_NONE);

						return _BXL_RC_DEVICE_CONNECTION_FAIL;
					}
					else
					{
						// A non-positive timeout means a 5000 ms default.
						if (timeout <= 0)
							timeout = 5000;

						// Check the connection is created.
						lStartTime	= System.currentTimeMillis();					

						// Polls every 300 ms for CONNECTED. That state appears only after the MTU
						// exchange, service discovery and notification setup. The timeout counts
						// from after connectGatt returns.
						while(true)
						{
							if(getConnectionState() == _CONNECTION_STATE_CONNECTED)
							{								
								// Pause before the first write, because the descriptor write
								// started in onServicesDiscovered runs asynchronously and Android
								// allows one GATT operation at a time.
								Thread.sleep(300);
								
								// Connection is OK.
								// save device information
								mAddress = bluetoothDevice.getAddress();
								
								// Queries the printer while this lock is held; write() and read()
								// re-enter it. The reply becomes the pause between packets.
								setDelayTime(getLeConnectionInterval());
 
								threadException = false;
								// Connect is reported with code 1000; disconnect reports 1001.
								firePowerStateEvent(_BXL_RC_DEVICE_CONNECTION_FAIL,threadException);

								return _BXL_RC_SUCCESS;		// connection is successful
							}
							
							Thread.sleep(300);
							lEndTime = System.currentTimeMillis();
							if((lEndTime - lStartTime) > timeout)
								break;
						}
					}
				}
				catch(Exception e)
				{
					LogService.LogE(_LOG_LEVEL_MIDDLE,TAG,"Connection fail : "+e);
				}

				// Reached on timeout or exception; resets all link state so the next connect
				// starts from scratch.
				initializeResource();
				nResult = _BXL_RC_DEVICE_CONNECTION_FAIL;
			}

			return nResult;
		}
	}

	/***************************************************************************************
     *  disconnect a remote device 
	 *  - @return 0  : If disconnection is OK otherwise fail code is returned
     **************************************************************************************/
	@Override
	public int disconnect()
	{
		synchronized(this)
		{
			int nResult;
		
			if(this.getConnectionState() != _CONNECTION_STATE_CONNECTED)
			{				
				// there is no connection.
				LogService.LogE(_LOG_LEVEL_LOW,TAG,"Device not connected");
				nResult = _BXL_RC_DEVICE_NOT_CONNECTED;
			}
			else
			{
				this.initializePortReadListener();
				
				// Wakes any write() still blocked on objSync before teardown.
				clearWriteQueue(writeResult);
				
				LogService.LogD(_LOG_LEVEL_MIDDLE,TAG,"Disconnect to "+mAddress);
				
				EscPosEmul escpos = new EscPosEmul();
				
				nResult = _BXL_RC_SUCCESS;
				escpos.BufferClear();
				
				boolean blDisconnectCMD = false;
				do {
					
					// After a link loss nothing can be sent, so the disconnect command is skipped.
					if(threadException)
						break;
					
					if(escpos.AddUSUSk_BluetoothLeDisconnection() <= 0)
						break;
					
					if(write(escpos.PopAll()) != _BXL_RC_SUCCESS)
						break;
					
					blDisconnectCMD = true;
					
				} while(false);
				
				
				if(blDisconnectCMD)
				{				
					// Waits up to 3000 ms for the printer's answer. A missing answer is only
					// logged and teardown continues.
					byte[] readBuffer = read(3000);		
					
					if(readBuffer == null)
						LogService.LogE(_LOG_LEVEL_MIDDLE,TAG,"Connection termination request failed.");
				}
				
				// refresh is not in the public SDK and is reached by reflection. It drops cached
				// services so the next connect rediscovers them. Failure only returns false.
				refreshDeviceCache(bluetoothGatt);
				try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
				this.initializeResource();						// port resource clear
				
				firePowerStateEvent(1001, threadException);
			}

			return nResult;
		}
	}

	/***************************************************************************************
     * send the data buffer via the Bluetooth LE
     *  - @return 0  : If writing is OK otherwise fail code is returned
     **************************************************************************************/
	@Override
	public int write(byte[] Buffer)
	{
		synchronized(this)
		{
			int nResult = _BXL_RC_DEVICE_NOT_CONNECTED;
			
			if(this.getConnectionState() != _CONNECTION_STATE_CONNECTED || bluetoothGatt == null)
				nResult =  _BXL_RC_DEVICE_NOT_CONNECTED;

			else if(Buffer == null || Buffer.length == 0)
				nResult = _BXL_RC_INVALID_PARAMETER;

			else
			{
				// The first packet goes out here; onCharacteristicWrite sends the rest. This
				// thread then waits until clearWriteQueue stores a result.
				synchronized(objSync)
				{
					writeDone = false;
				}
				
				inputQueue(Buffer);
				
				writeNextValueFromQueue();
				
				synchronized(objSync)
				{
					try
					{
						while(!writeDone)
							objSync.wait();
					} 
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}

				// Only successful writes are dumped.
				if(writeResult == 0)
					LogService.DumpTx("[HOST->"+mAddress+"]", Buffer, Buffer.length);

				nResult = writeResult;
			}

			return nResult;
		}
	}
	
	@Override
	public int write(String stBuffer)
	{		
		synchronized(this)
		{
			int nResult = _BXL_RC_DEVICE_NOT_CONNECTED;

			// getBytes uses the platform default charset.
			if(stBuffer == null || stBuffer.length() == 0)
				nResult = _BXL_RC_INVALID_PARAMETER;
			else
				nResult = write(stBuffer.getBytes());

			return nResult;
		}
	}

	/**
	 * Splits data into maxPacketSize chunks, for example 50 bytes at 20 gives 20, 20, 10. The
	 * caller guarantees non-empty data.
	 */
	private void inputQueue(byte[] data)
	{
		int nWritePos = 0;
		int nTransSize = 0;

		do
		{
			if((data.length - nWritePos) > maxPacketSize)
				nTransSize = maxPacketSize;
			else
				nTransSize = (data.length - nWritePos);

			byte[] buffer = BXLHelper.Copy(data, data.length, nWritePos, nTransSize);

			if(buffer != null)
				writeQueue.add(buffer);
			
			nWritePos += nTransSize;		// move to the next position
		}
		while(nWritePos < data.length);
	}

	private void writeNextValueFromQueue() 
	{
		// The pre-decrement gives 19 attempts, delayTime ms apart.
		int nRetryCount = 20;

		if(writeQueue.size() == 0)
			writeResult = _BXL_RC_INVALID_PARAMETER;
		else
		{
			writeResult = 0;

			byte[] writeData = (byte[])writeQueue.poll();
			
			mWriteCharacteristic.setValue(writeData);
			// No-response writes still raise onCharacteristicWrite, which drives the next packet.
			mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
			
			while(--nRetryCount > 0)
			{
				// Returns false while another GATT operation is pending, so the write is retried.
				if(bluetoothGatt.writeCharacteristic(mWriteCharacteristic) == true)
					return;
				
				try { Thread.sleep(delayTime); } catch (InterruptedException e) { e.printStackTrace(); }
			}
			
			LogService.LogE(_LOG_LEVEL_MIDDLE, TAG, "Write Fail!!!!!!!");
			clearWriteQueue(_BXL_RC_FAIL_WRITE_PORT);
		}
	}

	/**
	 * Stores the final result, drops unsent packets and wakes the waiting write().
	 */
	private void clearWriteQueue(int result) 
	{
		synchronized (objSync)
		{
			writeResult = result;
			writeQueue.clear();
			writeDone = true;
			objSync.notify();
		}
	}

	private boolean refreshDeviceCache(BluetoothGatt gatt){
	    try {
	        BluetoothGatt localBluetoothGatt = gatt;
	        Method localMethod = BluetoothGatt.class.getMethod("refresh", new Class[0]);
	        if (localMethod != null) {
	            boolean res = ((Boolean) localMethod.invoke(localBluetoothGatt, new Object[0])).booleanValue();
	            LogService.LogV(_LOG_LEVEL_MIDDLE,TAG, "Refreshing result: " + res);
	            return res;
	        }
	    }
	    catch (Exception localException) {
	    	LogService.LogE(_LOG_LEVEL_MIDDLE, TAG, localException.toString());
	    }
	    return false;
	}
	
	@SuppressLint("NewApi")
	private BluetoothGattCallback mGattCallback = new BluetoothGattCallback()
	{
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
		{
			String intentAction;
			LogService.LogV(_LOG_LEVEL_MIDDLE, TAG, "onConnectionStateChange : "+status+" -> "+newState);
			
			if (newState == BluetoothProfile.STATE_CONNECTED)
			{
				LogService.LogV(_LOG_LEVEL_MIDDLE, TAG, "Connected to GATT server.");

				bluetoothGatt = gatt;
				// onMtuChanged starts discoverServices only on success; if the exchange fails,
				// services are not discovered and connect() times out.
				bluetoothGatt.requestMtu(247);
				
				// Bonded devices get a 1600 ms pause, which blocks this callback thread.
				int nDelayTime = (bluetoothGatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED)?1600:0;

				try { Thread.sleep(nDelayTime); } catch (InterruptedException e) { e.printStackTrace(); }

				broadcastUpdate(intentAction = ACTION_GATT_CONNECTED);
			} 
			else if (newState == BluetoothProfile.STATE_DISCONNECTED) 
			{
				LogService.LogV(_LOG_LEVEL_MIDDLE, TAG, "Disconnected from GATT server.");
				
				// A drop while connected is a link loss. threadException makes disconnect() skip
				// the command. A drop during setup triggers a reconnect while attempts remain.
				if(getConnectionState() == _CONNECTION_STATE_CONNECTED)
				{
					threadException = true;
					clearWriteQueue(_BXL_RC_FAIL_WRITE_PORT);
					disconnect();
				}
				else
				{
					connectionRetry();
				}
				
				broadcastUpdate(intentAction = ACTION_GATT_DISCONNECTED);
			}
		}

		@Override		
		public void onServicesDiscovered(BluetoothGatt gatt, int status)
		{
			synchronized (this)
			{
				if (status == BluetoothGatt.GATT_SUCCESS)
				{
					LogService.LogV(_LOG_LEVEL_MIDDLE, TAG, "BluetoothLEService.onServicesDiscovered"); 
	
					if(bluetoothGatt == null)
					{
						LogService.LogE(_LOG_LEVEL_MIDDLE, TAG, "Bluetooth GATT is NULL!");
						return;
					}
					
					// 5501 is the write characteristic and 5502 the notify characteristic of this
					// service.
					UUID service_uuid = UUID.fromString("00005500-D102-11E1-9B23-74f07d000000");
					UUID characteristic_uuid = UUID.fromString("00005502-D102-11E1-9B23-74f07d000000");
					UUID writeCharacteristic_uuid = UUID.fromString("00005501-D102-11E1-9B23-74f07d000000");
	
					BluetoothGattService mBluetoothGattService = bluetoothGatt.getService(service_uuid);
	
					if(mBluetoothGattService == null)
					{
						LogService.LogE(_LOG_LEVEL_MIDDLE, TAG, "Not found GATT Services!!");
	
						disconnect();						
					}
					else
					{
						mWriteCharacteristic = mBluetoothGattService.getCharacteristic(writeCharacteristic_uuid);
						
						if(mWriteCharacteristic == null)
						{
							LogService.LogE(_LOG_LEVEL_MIDDLE, TAG, "Not found WriteGATT Services!!");
	
							disconnect();		
						}
						else
						{						
							BluetoothGattCharacteristic mBluetoothGattCharacteristic = mBluetoothGattService.getCharacteristic(characteristic_uuid);
		
							// check the characteristic is not null.
							if (mBluetoothGattCharacteristic == null)
								LogService.LogE(_LOG_LEVEL_MIDDLE, TAG, "Not found GATT Characteristic");
							else
							{
								int nCharaProp = mBluetoothGattCharacteristic.getProperties();
								
								// CONNECTED is set only when 5502 supports notify; otherwise
								// connect() times out.
								if ((nCharaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
								{
									setCharacteristicNotification(mBluetoothGattCharacteristic, true);		// enable characteristic notification
									setConnectionState(_CONNECTION_STATE_CONNECTED);
								}
							}
							broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
						}
					}
				}
			}
		}

		@Override		
		public void onCharacteristicRead(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic,int status)
		{
			if (status == BluetoothGatt.GATT_SUCCESS)
				broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);

			super.onCharacteristicRead(gatt, characteristic, status);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
		{
			broadcastUpdate(ACTION_DATA_AVAILABLE,characteristic);

			super.onCharacteristicChanged(gatt, characteristic);
		}
		
		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) 
		{
			LogService.LogD(_LOG_LEVEL_MIDDLE, TAG, "MtuChanged size : "+mtu);
			LogService.LogD(_LOG_LEVEL_MIDDLE, TAG, "MtuChanged status : "+status);
		
			if(status == BluetoothGatt.GATT_SUCCESS)
			{				
				// Subtracts the 3-byte ATT header, for example MTU 247 gives 244-byte packets.
				setMaxPacketSize(mtu - 3);
				
				gatt.discoverServices();
			}
			
			super.onMtuChanged(gatt, mtu, status);
		}
		
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) 
		{
			if(status == BluetoothGatt.GATT_SUCCESS)
			{				
				// Pause between packets, taken from the connection interval reply.
				try { Thread.sleep(delayTime); } catch (InterruptedException e) { e.printStackTrace(); }
				
				if(writeQueue.size() > 0)
					writeNextValueFromQueue();
				else
				{
					LogService.LogD(_LOG_LEVEL_MIDDLE, TAG, "onCharacteristicWrite : "+status);
					clearWriteQueue(_BXL_RC_SUCCESS);
				}					
			}
			else
			{				
				clearWriteQueue(_BXL_RC_FAIL_WRITE_PORT);
			}
			
			super.onCharacteristicWrite(gatt, characteristic, status);
		}
		
		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) 
		{
			LogService.LogD(_LOG_LEVEL_MIDDLE, TAG, "onReadRemoteRssi : "+rssi);
			super.onReadRemoteRssi(gatt, rssi, status);
		}
	};

   /***************************************************************************************
     *  Enables or disables notification on a give characteristic or off
     **************************************************************************************/
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled)
	{
		if (bluetoothAdapter == null || bluetoothGatt == null)
		{
			LogService.LogW(_LOG_LEVEL_MIDDLE,TAG,"BluetoothAdapter not initialized");
			return;
		}
		
		boolean bRet = bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		
		if(bRet && enabled) 
		{		  
		  // 0x2902 is the Client Characteristic Configuration descriptor; writing
		  // ENABLE_NOTIFICATION_VALUE turns notifications on at the peripheral.
		  BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
		  UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")); 
		
		  if(descriptor != null)
		  {
			  descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			  bluetoothGatt.writeDescriptor(descriptor);
		  }
		}
	}


	private void broadcastUpdate(String action)
	{
		final Intent intent = new Intent(action);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Notified bytes go to bxlQueue for read(); data is dropped when bxlQueue is null or the value
	 * is empty.
	 */
	private void broadcastUpdate(String action,BluetoothGattCharacteristic characteristic)
	{
		if (action.equals(ACTION_DATA_AVAILABLE)) 
		{
			try
			{
				byte[] buffer = characteristic.getValue();

				if(buffer != null && buffer.length > 0)
				{
					if(bxlQueue != null)
					{
						bxlQueue.pushBack(buffer);
						LogService.DumpRx("["+mAddress+"->HOST]", buffer, buffer.length);

						// All data clear.
						bufferClear(buffer);
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void connectionRetry()
	{
		if(bluetoothDevice != null && connectionRetry > 0)
		{
			// initializeResource resets the counter to 5.
			--connectionRetry;
			
			try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
			
			if(bluetoothGatt != null)
			{
				bluetoothGatt.disconnect();
				bluetoothGatt.close();
				bluetoothGatt = null;
			}			
			
			if(Build.VERSION.SDK_INT >= 23)
				bluetoothGatt = bluetoothDevice.connectGatt(mContext, false, mGattCallback,BluetoothDevice.TRANSPORT_LE);
			else
				bluetoothGatt = bluetoothDevice.connectGatt(mContext, false, mGattCallback);
		}
	}
	
	/**
	 * Keeps 19 when there is no reply or the reply is 5 bytes or fewer. Otherwise it takes the
	 * last byte unsigned, for example 0xC8 gives 200.
	 */
	private int getLeConnectionInterval() 
	{
		int nConnectionInterval = 19;
		EscPosEmul escpos = new EscPosEmul();
								
		escpos.BufferClear();
			
		boolean blConnectionCMD = false;
		do
		{
			if(escpos.AddUSUSg_GetConnectionInterval() <= 0)
				break;
			
			byte[] btBuffer = escpos.PopAll();
			
			if(write(btBuffer) != _BXL_RC_SUCCESS)
				break;
			
			blConnectionCMD = true;
				
		} while(false);
		
		if(blConnectionCMD)
		{			
			byte[] readBuffer = read(3000);		
			
			if(readBuffer == null || readBuffer.length <= 5)
				nConnectionInterval = 19;
			else
				nConnectionInterval = readBuffer[readBuffer.length - 1] & 0xff;		
		}
		
		return nConnectionInterval;
	}
	
	/**
	 * A reply of 7 bytes or fewer keeps the 20-byte default.
	 */
	private int getLeMtuSize() 
	{
		int nMtuSize = 20;
		EscPosEmul escpos = new EscPosEmul();
								
		escpos.BufferClear();
			
		boolean blConnectionCMD = false;
		do
		{
			if(escpos.AddUSUSg_GetMtuSize() <= 0)
				break;
			
			byte[] btBuffer = escpos.PopAll();
			
			if(write(btBuffer) != _BXL_RC_SUCCESS)
				break;
			
			blConnectionCMD = true;
				
		} while(false);
		
		if(blConnectionCMD)
		{			
			byte[] readBuffer = read(3000);		
			
			if(readBuffer == null || readBuffer.length <= 7)
				nMtuSize = 20;
			else
				nMtuSize = (readBuffer[readBuffer.length - 2] & 0xff) | (readBuffer[readBuffer.length - 1] & 0xff00);		
		}
		
		return nMtuSize;
	}
}
