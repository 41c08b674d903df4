/*
 * Pull-to-refresh header variant on top of PullHeaderView that loads the pull_home_arrow layout
 * and uses its own status strings. The base constructor calls initView, so this override runs
 * during construction and fills the shared protected fields: container, statusText and the two
 * rotate animations. setState then picks the status text by comparing the requested state with the
 * one it stored last.
 */
package com.quarivo.f2c.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;

public class ArrowHeaderView extends PullHeaderView {

	public ArrowHeaderView(Context context) {
		super(context);
	}

	@Override
	public void initView(Context context) {
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pull_home_arrow, null);
		addView(container, params);
		setGravity(Gravity.BOTTOM);
		statusText = (TextView) findViewById(R.id.status);
		// Both animations turn their view half a turn around its own center (pivot mode 1 is
		// relative to self, at 0.5 and 0.5) over 180 ms. fillAfter keeps the end angle instead of
		// snapping back.
		rotateUpAnim = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
		rotateUpAnim.setDuration(180L);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
		rotateDownAnim.setDuration(180L);
		rotateDownAnim.setFillAfter(true);
	}

	/**
	 * Change the state of header view
	 * 
	 * @param state
	 *            the state of the header view
	 */
	@Override
	public void setState(int state) {
		// Asking for the current state again does nothing. The old value stays in this.state until
		// the end, so the switch can still read it. A value outside 0 to 2 changes no text but is
		// still stored.
		if (state != this.state) {
			// this layout has no progress bar, so progressBar stays unset
			if (progressBar != null) {
				if (state == 2) {
					progressBar.startLoading();
				} else {
					progressBar.stopLoading();
				}
			}
			switch (state) {
			case 0:
				if (this.state == 1)
					;
				if (this.state == 2)
					;
				statusText.setText(R.string.plv_h_arrow_pull);
				break;

			case 1:
				if (this.state != 1) {
					statusText.setText(R.string.plv_h_arrow_pull_release);
				}
				break;

			case 2:
				statusText.setText(R.string.plv_h_pull_refresh);
				break;
			}
			this.state = state;
		}
	}

}
