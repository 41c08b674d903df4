/*
 * Forwards refresh to the transfer screen's resetInputState, so anything holding a Refreshable can
 * reset that screen's input.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.Refreshable;

class EditTextListener implements Refreshable {
	final TransferStateRecover activity;
	
	EditTextListener(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public void refresh() {
		activity.resetInputState();
	}
}
