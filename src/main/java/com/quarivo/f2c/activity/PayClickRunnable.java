/*
 * Runs the activity's payment submission on whatever thread executes it, here a thread started by
 * PayClickListener.
 */
package com.quarivo.f2c.activity;

class PayClickRunnable implements Runnable {

	final PayClickListener clickListener;

	PayClickRunnable(PayClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		clickListener.activity.submitPayment();
	}

}
