/*
 * Waits for an animation to end, then posts a reply for the current moment. It uses the stored
 * context, the CMS user id as text, and the moment's id. Start and repeat events do nothing.
 */
package com.quarivo.f2c.activity;

import android.view.animation.Animation;

import com.quarivo.f2c.ui.utils.PreferenceStore;

class GraphicStateAnimationListener implements Animation.AnimationListener {
    final GraphicStateRecover recover;

    GraphicStateAnimationListener(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Placing the call in onAnimationEnd delays the post until the animation has completed.
        recover.postReply(recover.context,
                String.valueOf(PreferenceStore.getCmsUserId()),
                recover.moment.id, recover.moment);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
