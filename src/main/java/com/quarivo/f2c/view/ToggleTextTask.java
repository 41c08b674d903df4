/*
 * Flips the CollapsibleTextView between its two states. From state 2 it limits the text to six
 * lines and shows collapseText. From state 1 it removes the limit and shows expandText. Any other
 * state leaves everything unchanged.
 */
package com.quarivo.f2c.view;

import android.view.View;

class ToggleTextTask implements Runnable {

	final CollapsibleTextView view;

	ToggleTextTask(final CollapsibleTextView view) {
		this.view = view;
	}

	@Override
	public void run() {

		if (view.state == 2) {// 展开->闭合
			this.view.contentText.setMaxLines(6);
			this.view.toggleView.setVisibility(View.VISIBLE);
			this.view.toggleView.setText(view.collapseText);
			this.view.state = 1;

		} else if (this.view.state == 1) {// 闭合->展开
			this.view.contentText.setMaxLines(Integer.MAX_VALUE);
			this.view.toggleView.setVisibility(View.VISIBLE);
			this.view.toggleView.setText(view.expandText);
			this.view.state = 2;
		}

	}
}
