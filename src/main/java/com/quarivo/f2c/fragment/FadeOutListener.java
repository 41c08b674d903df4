/*
 * Animation listener that makes the action button unclickable while the animation runs. When the
 * animation ends, it hides the bottom bar as INVISIBLE, which keeps its space, and makes the
 * button clickable again.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final ProductBaseInfoFragment2 fragment;

    FadeOutListener(ProductBaseInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 防止重复点击
        fragment.actionButton.setClickable(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.bottomBarView.setVisibility(View.INVISIBLE);
        fragment.actionButton.setClickable(true);
    }
}
