/*
 * Callbacks that ShareMessageManager fans out to registered listeners when sending starts and when
 * it finishes.
 */
package com.quarivo.f2c.common;

public interface MessageListener {

	public void onStarted(String path, int messageType);
	public void onFinished(String path, int sendStatus);
}
