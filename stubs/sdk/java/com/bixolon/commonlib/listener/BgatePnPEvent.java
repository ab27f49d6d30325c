package com.bixolon.commonlib.listener;

import java.util.EventObject;

/**
 * Stand-in for the printer maker's SDK class BgatePnPEvent, which can't be had: only the
 * constructor that ConnectivityManager calls. It carries what the constructor takes; no caller
 * reads it back.
 */
public class BgatePnPEvent extends EventObject {
	private final int deviceId;						//*< device id			*/
	private final int pnpCount;						//*< pnp count			*/
	private final byte[] ascii;						//*< pnp ascii data		*/

	public BgatePnPEvent( Object source, int deviceId, int pnpCount, byte[] ascii ) {
		super( source );
		this.deviceId	= deviceId;
		this.pnpCount	= pnpCount;
		this.ascii		= ascii;
	}
}
