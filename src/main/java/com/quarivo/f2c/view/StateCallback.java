package com.quarivo.f2c.view;

/**
 * 状态回调
 */
public interface StateCallback {
	/**
	 * Callbacks for the start, stop and reset state changes.
	 */
	public void onStart();
	public void onStop();
	public void onReset();
}
