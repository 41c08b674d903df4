/*
 * Receives the zero-based index of a clicked item.
 */
package com.quarivo.f2c.view;

/**
 * Item的下标监听事件
 */
public interface ItemIndexListener {
	public void onItemIndex(int index);
}
