/*
 * Acts only when the animation ends. It hides cartIcon, makes addCartButton clickable again and
 * starts the goodscar animation on cartEntry, loaded through the host activity. Start and repeat
 * events are ignored.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.quarivo.f2c.R;

/**
 * Ends the fly-to-cart sequence by hiding the icon and animating the cart entry.
 */
class FlyToCartEndListener implements Animation.AnimationListener {
    final ProductBaseInfoFragment3 owner;

    FlyToCartEndListener(
            ProductBaseInfoFragment3 productbaseinfofragment3) {
        owner = productbaseinfofragment3;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 8 is GONE. The add-to-cart button is made clickable again only after the whole sequence
        // ends.
        owner.cartIcon.setVisibility(View.GONE);
        owner.addCartButton.setClickable(true);
        // loadAnimation builds a new Animation on each call, so cartEntry gets a fresh instance
        // every time the sequence ends.
        Animation animation1 = AnimationUtils.loadAnimation(owner.hostActivity, R.anim.goodscar);
        owner.cartEntry.startAnimation(animation1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
