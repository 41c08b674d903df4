/*
 * Callback with one method taking a session id, an id, an int type and a message id.
 */
package com.quarivo.f2c.messaging;

public interface ChatCallback {
	public void onMessage(String sessionId, String id, int type, String msgId);
}
