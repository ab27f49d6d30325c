package com.bixolon.commonlib.listener;

import java.util.EventListener;

/**
 * Stand-in for the printer maker's SDK interface PortReadListener, which can't be had: only the
 * member that ConnectivityManager calls.
 */
public interface PortReadListener extends EventListener {
	/**
	 * Called with each reply the parser takes from the port.
	 */
	void portReadOccurred( PortReadEvent event );
}
