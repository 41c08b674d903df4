package com.quarivo.f2c.view;

/**
 * 状态回调
 */
public interface StateCallback {
	/**
	 * Callbacks for a record button released (complete), pressed (stop) and cancelled (reset).
	 */
	public void onComplete();
	public void onStop();
	public void onReset();
}
