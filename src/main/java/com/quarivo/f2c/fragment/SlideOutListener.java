/*
 * Listener for the end of the panel's animation. It sets the panel to GONE so it no longer takes
 * space and makes the toggle button clickable again. It then chains a slide_in_bar animation on
 * the cart bar, whose events go to a SlideInEndListener.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quarivo.f2c.R;

class SlideOutListener implements Animation.AnimationListener {
    final ProductBaseInfoFragment2 fragment;

    SlideOutListener(ProductBaseInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.panel.setVisibility(View.GONE);
        // Restores the toggle button that SlideInListener makes unclickable when its animation
        // starts.
        fragment.toggleButton.setClickable(true);// 防止重复操作
        Animation slideInBarAnimation = AnimationUtils.loadAnimation(fragment.hostActivity, R.anim.slide_in_bar);// 购物车动画
        slideInBarAnimation.setAnimationListener(new SlideInEndListener(fragment));
        fragment.cartBar.startAnimation(slideInBarAnimation);
    }
}
