package com.quarivo.f2c.web;

/**
 * 接受js消息回调接口
 */
public interface JsCallback {
	/**
	 * 接受Js请求
	 * 
	 * @param msg
	 *            消息内容
	 */
	void onClick(String msg);
}
