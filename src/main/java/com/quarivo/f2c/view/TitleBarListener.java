package com.quarivo.f2c.view;

/**
 * Title bar callbacks by another name: the back button, an action and a title or menu item.
 */
public interface TitleBarListener {

	public void onBack();

	public void onActionClick(int resId);

	public void onTitleClick(int resId);
}
