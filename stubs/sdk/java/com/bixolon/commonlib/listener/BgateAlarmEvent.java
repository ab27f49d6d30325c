package com.bixolon.commonlib.listener;

import java.util.EventObject;

/**
 * Stand-in for the printer maker's SDK class BgateAlarmEvent, which can't be had: only the
 * constructor that ConnectivityManager calls. It carries what the constructor takes; no caller
 * reads it back.
 */
public class BgateAlarmEvent extends EventObject {
	private final int deviceId;						//*< device id			*/
	private final int rfu;							//*< reserved			*/
	private final int moduleNo;						//*< module number		*/
	private final int powerCon;						//*< power condition	*/

	public BgateAlarmEvent( Object source, int deviceId, int rfu, int moduleNo, int powerCon ) {
		super( source );
		this.deviceId	= deviceId;
		this.rfu		= rfu;
		this.moduleNo	= moduleNo;
		this.powerCon	= powerCon;
	}
}
