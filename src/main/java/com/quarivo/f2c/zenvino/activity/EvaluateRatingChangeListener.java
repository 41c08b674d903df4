/*
 * Keeps each of the three evaluation rating bars at one star or more by resetting any rating below
 * 1 on the bar that changed.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.RatingBar;

import com.quarivo.f2c.R;

class EvaluateRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final EvaluateBuyerActivity activity;
	
	EvaluateRatingChangeListener(EvaluateBuyerActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
            boolean fromUser) {
        // E.g. dragging attitude to 0.5 calls setRating(1); the bar reports that change to this
        // listener again with 1, which returns here.
        if (rating >= 1) {
            return;
        } else {
            switch (ratingBar.getId()) {
                case R.id.attitude:
                    activity.attitudeBar.setRating(1);
                    break;
                case R.id.service:
                    activity.serviceBar.setRating(1);
                    break;
                case R.id.speed:
                    activity.speedBar.setRating(1);
                    break;
            }
        }
    }
}
