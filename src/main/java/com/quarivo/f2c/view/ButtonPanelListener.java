/*
 * Callbacks for a button panel's show, hide, confirm and cancel events, plus setters for its item
 * grid and its button.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * 按钮面板回调
 */
public interface ButtonPanelListener {
	public void onShow();
	public void onHide();
	public void setItems(int columns, Object background, ImageLoader loader, View.OnClickListener clicklistener, BaseAdapter adapter);
	public void setButton(Object backgound, ImageLoader loader, View.OnClickListener listener);
	public void onConfirm();
	public void onCancel();
}
