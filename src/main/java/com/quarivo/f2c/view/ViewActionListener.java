package com.quarivo.f2c.view;

/**
 * Hands the clicked action or menu view of a title bar to a TitleBar.OnActionListener. The close
 * icon is no action and is not passed on.
 */
class ViewActionListener implements OnSelectListener {

	final TitleBar bar;
	final TitleBar.OnActionListener listener;

	ViewActionListener(TitleBar bar, TitleBar.OnActionListener listener) {
		this.bar = bar;
		this.listener = listener;
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSelect(int skuId) {
		listener.performAction(bar.clickedView);
	}

	@Override
	public void onChange(int location) {
		listener.performAction(bar.clickedView);
	}
}
