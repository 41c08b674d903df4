package com.quarivo.f2c.view;

/**
 * 文本回调接口
 */
public interface TextCallback {
	/**
	 * Callbacks for setting text, setting text at a position, and clearing it.
	 */
	public void onText(String text);
	public void onTextAt(String text, int position);
	public void onClear();
}
