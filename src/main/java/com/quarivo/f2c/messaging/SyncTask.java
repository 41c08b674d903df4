/*
 * Runnable that sends an RT_LOGIN request through the held IMSDKJni each time it runs; the request
 * carries only its type.
 */
package com.quarivo.f2c.messaging;

import com.quarivo.imsdkjni.IMSDKJni;
import com.quarivo.imsdkjni.IMSDKJni.ReqParams;
import com.quarivo.imsdkjni.IMSDKJni.ReqType;

class SyncTask implements Runnable {

	final ImManager manager;
	final IMSDKJni jni;
	
	SyncTask(ImManager manager, IMSDKJni jni) {
		this.manager = manager;
		this.jni = jni;
	}
	
	@Override
	public void run() {
		ReqParams params = new ReqParams();
		params.eReqType = ReqType.RT_LOGIN.value();
		jni.Login(params);
	}

}
