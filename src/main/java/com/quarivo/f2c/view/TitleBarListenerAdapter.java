package com.quarivo.f2c.view;

/**
 * Lets a TitleBarListener receive the title bar's OnSelectListener calls.
 */
class TitleBarListenerAdapter implements OnSelectListener {

	final TitleBarListener listener;

	TitleBarListenerAdapter(TitleBarListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClose() {
		listener.onBack();
	}

	@Override
	public void onSelect(int skuId) {
		listener.onTitleClick(skuId);
	}

	@Override
	public void onChange(int location) {
		listener.onActionClick(location);
	}
}
