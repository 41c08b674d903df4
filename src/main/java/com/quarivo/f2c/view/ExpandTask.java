/*
 * Runnable that passes the view's position to collapseListener, when one is set.
 */
package com.quarivo.f2c.view;

class ExpandTask implements Runnable {

	final CollapsibleTextView view;

	ExpandTask(final CollapsibleTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.collapseListener != null) {
			view.collapseListener.onPosition(view.position);
		}
	}

}
