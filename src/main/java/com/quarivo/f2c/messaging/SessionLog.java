/*
 * Keeps a static map from session id to the unread count read from the IMSDKJni session. Sessions
 * the SDK returns null for are skipped, leaving any earlier value in place.
 */
package com.quarivo.f2c.messaging;

import com.quarivo.imsdkjni.IMSDKJni;
import com.quarivo.imsdkjni.IMSDKJni.SessionParams;

import java.util.HashMap;
import java.util.Map;

public class SessionLog {
	private static String logTag = "NewMessageManager";
	
	public static Map unreadCounts = new HashMap();

	public static void recordUnreadCount(String sessionId) {
		IMSDKJni imEngine = IMSDKJni.getInstance();
		SessionParams old = (SessionParams) imEngine.GetSession(sessionId);
		if (old != null) {
			unreadCounts.put(sessionId, Integer.valueOf(old.nUnreadNum));
		}
	}
}
