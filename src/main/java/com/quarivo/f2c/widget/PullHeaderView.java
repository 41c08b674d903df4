/*
 * Base pull-to-refresh header: a LinearLayout holding a container inflated from
 * pull_home_progress, whose height callers set through setVisiableHeight. The state takes the
 * values 0, 1 and 2. setState updates the status text and starts the MyProgress loader only in
 * state 2. The constructor sets state to 0 before calling the overridable initView, which lets
 * ArrowHeaderView supply a different layout.
 */
package com.quarivo.f2c.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.MyProgress;

public class PullHeaderView extends LinearLayout {
	protected final int threshold;
	protected MyProgress progressBar;
	protected int state;
	protected LinearLayout container;
	protected TextView statusText;
	protected Animation rotateUpAnim;
	protected Animation rotateDownAnim;

	public PullHeaderView(Context context) {
		super(context);
		state = 0;
		threshold = 180;
		initView(context);
	}

	protected void initView(Context context) {
		// Height 0 makes the header start collapsed. With bottom gravity, the inflated content
		// sits at the bottom edge as the container grows.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pull_home_progress, null);
		addView(container, params);
		setGravity(Gravity.BOTTOM);
		progressBar = (MyProgress) findViewById(R.id.progressBar);
		statusText = (TextView) findViewById(R.id.status);
	}

	public int getVisiableHeight() {
		// Returns the laid-out height, which can lag behind a height just set through
		// setVisiableHeight until the next layout pass.
		return container.getHeight();
	}

	/**
	 * Change the state of header view
	 * 
	 * @param state
	 *            the state of the header view
	 */
	public void setState(int state) {
		if (state != this.state) {
			// Here progressBar must be non-null. Any state other than 2, unknown values included,
			// stops loading.
			if (state == 2) {
				progressBar.startLoading();
			} else {
				progressBar.stopLoading();
			}
			switch (state) {
			case 0:
				if (this.state == 1)
					;
				if (this.state == 2)
					;
				statusText.setText(R.string.plv_h_pull_pull);
				break;

			case 1:
				if (this.state != 1) {
					statusText.setText(R.string.plv_h_pull_release);
				}
				break;

			case 2:
				statusText.setText(R.string.plv_h_pull_refresh);
				break;
			}
			this.state = state;
		}
	}

	public void setVisiableHeight(int height) {
		// The clamp matters because negative heights are LayoutParams constants (-1 is
		// MATCH_PARENT, -2 is WRAP_CONTENT). A request of -30, for example, becomes 0 instead.
		if (height < 0)
			height = 0;
		LayoutParams params = (LayoutParams) container.getLayoutParams();
		params.height = height;
		container.setLayoutParams(params);
	}
}
