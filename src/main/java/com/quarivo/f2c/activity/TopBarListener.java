/*
 * Partial OnSelectListener for the chat settings title bar. It turns onClose into onActionLeft(0,
 * null) and onChange into onActionRight(position, null). Subclasses supply only the two action
 * methods.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * Title bar listener of the chat settings screen: the left (close) and right actions.
 */
abstract class TopBarListener implements OnSelectListener {

	public abstract void onActionLeft(int action, String content);

	public abstract void onActionRight(int action, String content);

	@Override
	public void onClose() {
		onActionLeft(0, null);
	}

	@Override
	public void onSelect(int position) {
	}

	@Override
	public void onChange(int position) {
		// The position becomes the action code, and content is always null here.
		onActionRight(position, null);
	}
}
