/*
 * Ends the add-to-cart sequence. When the watched animation finishes, flyImage is hidden,
 * addCartButton becomes clickable again, and cartImage plays the cart_bounce animation with a
 * CartAnimationListener.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quarivo.f2c.R;

class HideThenSlideListener implements Animation.AnimationListener {

    final AttributeSelectionActivity outer;

    HideThenSlideListener(AttributeSelectionActivity attributeSelectionActivity) {
        outer = attributeSelectionActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.outer.flyImage.setVisibility(View.GONE);
        // This undoes the setClickable(false) made in ChainAnimationListener.onAnimationStart.
        this.outer.addCartButton.setClickable(true);
        Animation smallToNormal = AnimationUtils.loadAnimation(this.outer, R.anim.cart_bounce);
        smallToNormal.setAnimationListener(new CartAnimationListener(this.outer));
        this.outer.cartImage.startAnimation(smallToNormal);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
