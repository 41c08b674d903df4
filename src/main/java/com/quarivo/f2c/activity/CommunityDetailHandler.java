/*
 * Handler for CommunityDetailPage whose switch has no cases, so every message ends after the base
 * handleMessage call.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

class CommunityDetailHandler extends Handler {
	final CommunityDetailPage page;

	CommunityDetailHandler(CommunityDetailPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		}
	}
}
