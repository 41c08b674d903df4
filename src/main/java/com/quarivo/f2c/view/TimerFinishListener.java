/*
 * Notified on each timer tick and when the timer ends.
 */
package com.quarivo.f2c.view;

public interface TimerFinishListener {
	/**
	 * 每次计时更新时的回调
	 */
	public void onStart();
	
	/**
	 * 当定时结束时的回调
	 */
	public void onFinish();
}
