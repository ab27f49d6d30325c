package com.bixolon.commonlib.listener;

import java.util.EventObject;

/**
 * Stand-in for the printer maker's SDK class PortReadEvent, which can't be had: only the
 * constructor that ConnectivityManager calls. It carries what the constructor takes; no caller
 * reads it back.
 */
public class PortReadEvent extends EventObject {
	private final int deviceId;						//*< device id			*/
	private final int responseType;					//*< 0 ASB, 1 data, 2 smart card	*/
	private final byte[] responseData;				//*< reply bytes		*/

	public PortReadEvent( Object source, int deviceId, int responseType, byte[] responseData ) {
		super( source );
		this.deviceId		= deviceId;
		this.responseType	= responseType;
		this.responseData	= responseData;
	}
}
