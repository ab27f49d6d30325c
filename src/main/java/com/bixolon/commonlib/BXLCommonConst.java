package com.bixolon.commonlib;

/**
 * Definition Constants
 */
public interface BXLCommonConst {

	/**
	 * Library verion
	 */
	public static final String COMMON_LIB_VERSION = "V1.0.9";
	
	// Connection state
	public static final int _CONNECTION_STATE_NONE		= 0;	
	/**
	 * Connection states move NONE, CONNECTING, CONNECTED; the BLE service accepts writes only in
	 * CONNECTED.
	 */
	public static final int _CONNECTION_STATE_CONNECTING	= 1;	
	public static final int _CONNECTION_STATE_CONNECTED	= 2;
	
	/**
	 * Port type ids returned by getConnectionType; BluetoothLEService reports _PORT_BLUETOOTH_LE.
	 */
	public static final int _PORT_BLUETOOTH					= 0;
	public static final int _PORT_NETWORK					= 1;
	public static final int _PORT_USB						= 2;
	public static final int _PORT_BLUETOOTH_LE				= 3;
	public static final int _PORT_WIFI_DIRECT				= 4;

	public static final int _PORT_EVENT_TYPE_ASB			= 0;
	public static final int _PORT_EVENT_TYPE_DATA			= 1;

	// Log Class
	public static final int _LOG_LEVEL_LOW				= 1;
	public static final int _LOG_LEVEL_MIDDLE				= 2;
	public static final int _LOG_LEVEL_HIGH				= 3;
	
	/**
	 *  Packing type
	 */
	public static final int _PACK_NONE						= 0;
	public static final int _PACK_BGATE						= 1;
	public static final int _PACK_BGATE_INTERNAL			= 2;
	public static final int _PACK_QUBE_BCD					= 3;

	
	/** return value Series **/
	public static final int _BXL_RC_SUCCESS					=  0;
	/**
	 * Return codes are not in numeric order. Callers compare against these names, so existing
	 * values must not change. Only 0 means success.
	 */
	public static final int _BXL_RC_DEVICE_ALREADY_CONNECTED =  1;
	public static final int _BXL_RC_FAIL_WRITE_PORT 	    	= 50;
	public static final int _BXL_RC_DEVICE_CONNECTION_LOSS   =  4;
	public static final int _BXL_RC_USB_NOT_AVAILABLE	    = 202;
	public static final int _BXL_RC_FAIL_READ_PORT	    	    = 100;
	public static final int _BXL_RC_INVALID_PARAMETER		    = 1004;
	public static final int _BXL_RC_DEVICE_CONNECTION_FAIL	= 1000;
	public static final int _BXL_RC_CONNECTION_TIMEOUT		= 1011;
	public static final int _BXL_RC_DEVICE_NOT_CONNECTED		= 1006;
	public static final int _BXL_RC_BT_NOT_AVAILABLE			= 1021;
	public static final int _BXL_RC_BT_NOT_ENABLED			= 1022;
	
	public static final int _BXL_PARSER_PRINTER         = 1;
    public static final int _BXL_PARSER_BGATE           = 2;
}
