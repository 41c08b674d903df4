/*
 * Carries a scroll sample's direction and its new and old top offsets to ScrollHandler.
 */
package com.quarivo.f2c.activity;

class ScrollState {
	int direction;
	int scrollPosition;
	int scrollRange;
	final TransferStateRecover activity;
	
	ScrollState(TransferStateRecover activity) {
		this.activity = activity;
	}
}
