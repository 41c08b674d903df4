package com.quarivo.f2c.view;

/**
 * 音频转换回调
 */
public interface VolumeCallback {
	/**
	 * Callbacks for a recording started into a file, a recording cancelled, and a finished
	 * recording with its length in seconds.
	 */
	public void onVoiceEnd(String path);
	public void onRecordCanceled();
	public void sendVoice(String path, int duration);
}
