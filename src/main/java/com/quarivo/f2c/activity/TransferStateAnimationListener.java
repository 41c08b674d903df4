/*
 * Sends the praise request once the like animation ends. It passes the stored user ID as a string
 * together with the current post and its tid, so the request starts only after the animation has
 * played.
 */
package com.quarivo.f2c.activity;

import android.view.animation.Animation;

import com.quarivo.f2c.ui.utils.PreferenceStore;

class TransferStateAnimationListener implements Animation.AnimationListener {
    final TransferStateRecover activity;

    TransferStateAnimationListener(com.quarivo.f2c.activity.TransferStateRecover activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {
        //点赞
        activity.sendPostRequest(activity.context,
                String.valueOf(PreferenceStore
                        .getCmsUserId()), activity.currentPost.tid, activity.currentPost);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
