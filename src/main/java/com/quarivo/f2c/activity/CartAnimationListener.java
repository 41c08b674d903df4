/*
 * Calls loadCartCount on the attribute selection screen when the cart animation ends. Start and
 * repeat are ignored, so a repeating animation refreshes the count only at its final end.
 */
package com.quarivo.f2c.activity;

import android.view.animation.Animation;

/**
 * When the cart icon has bounced back, the badge is recounted so it shows the goods just added.
 */
class CartAnimationListener implements Animation.AnimationListener {

    final AttributeSelectionActivity outer;

    CartAnimationListener(AttributeSelectionActivity attributeSelectionActivity) {
        outer = attributeSelectionActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.outer.loadCartCount();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
