package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.Refreshable;

class RefreshListener implements Refreshable {
	final TransferStateRecover activity;
	
	RefreshListener(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public void refresh() {
		activity.resetInputState();
	}
}
