package com.bixolon.commonlib.listener;

import java.util.EventObject;

/**
 * Stand-in for the printer maker's SDK class PowerStateEvent, which can't be had: only the
 * constructor that ConnectivityManager calls. It carries what the constructor takes; no caller
 * reads it back.
 */
public class PowerStateEvent extends EventObject {
	private final int powerStateId;					//*< power state id		*/
	private final boolean threadException;			//*< is thread exception	*/

	public PowerStateEvent( Object source, int powerStateId, boolean threadException ) {
		super( source );
		this.powerStateId		= powerStateId;
		this.threadException	= threadException;
	}
}
