/*
 * Chains the add-to-cart animations: when the first one ends, cartFlyAnimation starts on flyImage.
 */
package com.quarivo.f2c.activity;

import android.view.animation.Animation;

class ChainAnimationListener implements Animation.AnimationListener {

    final AttributeSelectionActivity outer;

    ChainAnimationListener(AttributeSelectionActivity attributeSelectionActivity) {
        outer = attributeSelectionActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.outer.flyImage.startAnimation(this.outer.cartFlyAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The button stays unclickable for the sequence; HideThenSlideListener sets it clickable
        // again when the animation it listens to ends.
        this.outer.addCartButton.setClickable(false);
    }
}
