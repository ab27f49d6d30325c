package com.bixolon.commonlib.listener;

import java.util.EventListener;

/**
 * Stand-in for the printer maker's SDK interface BgateAlarmListener, which can't be had: only the
 * member that ConnectivityManager calls.
 */
public interface BgateAlarmListener extends EventListener {
	/**
	 * Called with each Bgate alarm the parser reports.
	 */
	void bgateAlarmOccurred( BgateAlarmEvent event );
}
