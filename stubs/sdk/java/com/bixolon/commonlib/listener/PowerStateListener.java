package com.bixolon.commonlib.listener;

import java.util.EventListener;

/**
 * Stand-in for the printer maker's SDK interface PowerStateListener, which can't be had: only the
 * member that ConnectivityManager calls.
 */
public interface PowerStateListener extends EventListener {
	/**
	 * Called when the port opens or closes.
	 */
	void powerStateOccurred( PowerStateEvent event );
}
