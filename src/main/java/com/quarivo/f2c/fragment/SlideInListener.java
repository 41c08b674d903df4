/*
 * Listener for the first of two panel animations. It makes the toggle button unclickable when it
 * starts, and when it ends it starts the fragment's slideInAnimation on the panel.
 */
package com.quarivo.f2c.fragment;

import android.view.animation.Animation;

/**
 * 收回属性面板
 * 
 * */
class SlideInListener implements Animation.AnimationListener {
    final ProductBaseInfoFragment2 fragment;

    SlideInListener(ProductBaseInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.toggleButton.setClickable(false);// 禁止重复点击收缩动画
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.panel.startAnimation(fragment.slideInAnimation);
    }
}
