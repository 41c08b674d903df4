/*
 * Handler for a base fragment: message 1 without obj calls onExtraInit, and with obj passes it to
 * onDataReceived; other codes are ignored.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;

class BaseFragmentHandler extends Handler {
	
	final BaseFragment fragment;
	
	BaseFragmentHandler(BaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj == null) {
				fragment.onExtraInit();
			} else {
				fragment.onDataReceived(msg.obj);
			}
			break;
		}
	}

}
