package com.quarivo.f2c.view;

/**
 * 音频转换回调
 */
public interface VolumeCallback {
	/**
	 * Callbacks for stop, for errors, and for volume updates with encoded data and a duration.
	 */
	public void onStop();
	public void onError(String message);
	public void onVolumeUpdate(String encoded, int duration);
}
