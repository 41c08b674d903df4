package com.quarivo.f2c.web;

/**
 * 网页点击监听器
 */
public interface JsBridgeListener {

	/**
	 * 当网页的指定元素被点击时触发
	 * 
	 * @param id
	 *            被点击元素的自定义ID
	 */
	void onClick(String id);
}
