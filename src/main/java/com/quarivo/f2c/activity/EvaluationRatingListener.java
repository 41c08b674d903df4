package com.quarivo.f2c.activity;

import android.widget.RatingBar;

/**
 * Keeps the rating at 1 or more and copies its whole part into maxImages.
 */
class EvaluationRatingListener implements android.widget.RatingBar.OnRatingBarChangeListener {

    final OrderEvaluationActivity activity;

    EvaluationRatingListener(OrderEvaluationActivity orderevaluationactivity) {
        activity = orderevaluationactivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingbar, float f, boolean flag) {
        // A rating below 1 is pushed up to 1, but maxImages still takes the value before the
        // change, so 0.5 gives 0.
        if(f <= 1.0F){
            activity.ratingBar.setRating(1.0F);
            activity.maxImages = (int)f;
        } else {
            activity.maxImages = (int)f;
        }
    }
}
