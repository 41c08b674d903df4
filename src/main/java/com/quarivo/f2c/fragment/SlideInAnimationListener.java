/*
 * Chains the add-to-cart animations: when this one ends, cartIcon starts flyToCartSet.
 * addCartButton is made unclickable as the first animation begins, so it cannot be pressed again
 * during the sequence.
 */
package com.quarivo.f2c.fragment;

import android.view.animation.Animation;

class SlideInAnimationListener implements Animation.AnimationListener {
    final ProductBaseInfoFragment3 owner;

    SlideInAnimationListener(ProductBaseInfoFragment3 productbaseinfofragment3) {
        owner = productbaseinfofragment3;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // flyToCartSet starts only after this animation has finished, so the two never overlap.
        owner.cartIcon.startAnimation(owner.flyToCartSet);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Disabled here and enabled again in FlyToCartEndListener.onAnimationEnd.
        owner.addCartButton.setClickable(false);
    }
}
