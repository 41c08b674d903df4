package com.quarivo.f2c.view;

/**
 * 播放器回调
 */
public interface PlayerCallback {
	/**
	 * Callbacks for a player's play, stop and pause events.
	 */
	public void onPlay();
	public void onStop();
	public void onPause();
}
