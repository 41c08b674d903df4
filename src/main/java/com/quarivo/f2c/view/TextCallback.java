package com.quarivo.f2c.view;

/**
 * 文本回调接口
 */
public interface TextCallback {
	/**
	 * Callbacks for a recording started into a file, finished with its length in seconds, and
	 * cancelled.
	 */
	public void onStop(String recordId);
	public void onComplete(String recordFile, int len);
	public void onCancel();
}
