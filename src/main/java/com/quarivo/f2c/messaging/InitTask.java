/*
 * Runnable that resolves host to an IP address with a blocking DNS lookup, then hands the result
 * to the manager's handler.
 */
package com.quarivo.f2c.messaging;

import android.os.Message;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

class InitTask implements Runnable {

	final ImManager manager;
	final String host;
	
	InitTask(ImManager manager, String host) {
		this.manager = manager;
		this.host = host;
	}
	
	@Override
	public void run() {
		String ip = "";
		try {
			ip = InetAddress.getByName(host).getHostAddress().toString();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Log.e("IMManager", "ip地址获取失败");
		}
		
		// The message is sent even when the lookup fails, carrying an empty string, so the
		// handler's case 1 must accept an empty address.
		Message msg = new Message();
		msg.obj = ip;
		msg.what = 1;
		manager.handler.sendMessage(msg);
	}

}
