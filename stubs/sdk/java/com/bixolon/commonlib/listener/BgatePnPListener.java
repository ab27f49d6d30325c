package com.bixolon.commonlib.listener;

import java.util.EventListener;

/**
 * Stand-in for the printer maker's SDK interface BgatePnPListener, which can't be had: only the
 * member that ConnectivityManager calls.
 */
public interface BgatePnPListener extends EventListener {
	/**
	 * Called with each Bgate plug-and-play report the parser makes.
	 */
	void bgatePnPOccurred( BgatePnPEvent event );
}
