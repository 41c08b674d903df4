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
        // A rating below 1 is pushed up to 1, and maxImages takes that value
        // as well, so 0.5 gives 1.
        if(f <= 1.0F){
            activity.ratingBar.setRating(1.0F);
            activity.maxImages = 1;
        } else {
            activity.maxImages = (int)f;
        }
    }
}
