/*
 * Reacts to state changes of the recording pulse animation on RecordActivity. Completing or
 * stopping clears the animation and, once a recordInfo exists with a status other than -1, swaps
 * the record button for the record panel. Resetting restarts the pulse and drops recordInfo, so
 * later complete or stop calls leave the views unchanged until a new recordInfo is set.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.view.StateCallback;

class RecordAnimationListener implements StateCallback {
	final RecordActivity activity;

	RecordAnimationListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// 停止动画
		activity.pulseView.clearAnimation();
		if (activity.recordInfo != null && activity.recordInfo.status != -1) {
			activity.recordButton.setVisibility(View.GONE);
			// Only onComplete hides the pulse view; onStop leaves it visible.
			activity.pulseView.setVisibility(View.GONE);
			activity.recordPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReset() {
		// 重新开始动画
		activity.startPulseAnimation();
		activity.recordInfo = null;
	}

	@Override
	public void onStop() {
		// 停止动画
		activity.pulseView.clearAnimation();
		if (activity.recordInfo != null && activity.recordInfo.status != -1) {
			activity.recordButton.setVisibility(View.GONE);
			activity.recordPanel.setVisibility(View.VISIBLE);
		}
	}
}
