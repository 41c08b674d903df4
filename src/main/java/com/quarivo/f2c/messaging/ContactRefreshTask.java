/*
 * Runnable that reports a good network status (NST_GOOD) to the IMSDKJni singleton each time it
 * runs.
 */
package com.quarivo.f2c.messaging;

import com.quarivo.imsdkjni.IMSDKJni;
import com.quarivo.imsdkjni.IMSDKJni.NetWorkStatusType;

class ContactRefreshTask implements Runnable {

	final ImManager manager;
	
	ContactRefreshTask(ImManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		IMSDKJni.getInstance().NotifyNetworkStatus(NetWorkStatusType.NST_GOOD.value());
	}

}
