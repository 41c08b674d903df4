package com.quarivo.f2c.view;

/**
 * 播放器回调
 */
public interface PlayerCallback {
	/**
	 * Callbacks for a record button pressed, released and cancelled.
	 */
	public void onTouchDown();
	public void onTouchUp();
	public void onTouchCancel();
}
