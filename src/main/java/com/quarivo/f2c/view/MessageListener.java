/*
 * Callback for string messages, plus a signal to clear them.
 */
package com.quarivo.f2c.view;

public interface MessageListener {
	/**
	 * @param msg
	 *            数据项
	 */
	public void onMessage(String msg);

	public void onClear();
}
