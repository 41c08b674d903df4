/*
 * Runnable that asks the owning controller to recompute its total price.
 */
package com.quarivo.f2c.activity;

class RefreshRunnable implements Runnable {
	final ConfirmOrderController owner;

	RefreshRunnable(ConfirmOrderController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.refreshTotalPrice();
	}

}
