/*
 * Makes favoriteCheckBox unclickable while the animation runs. When it ends, the box is re-enabled
 * and flyImage is hidden, so the box cannot be toggled mid-animation.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;

class ProductAnimationListener implements Animation.AnimationListener {
    final ProductBaseInfoFragment3 owner;

    ProductAnimationListener(ProductBaseInfoFragment3 productbaseinfofragment3) {
        owner = productbaseinfofragment3;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE hides the image but keeps its layout space.
        owner.flyImage.setVisibility(View.INVISIBLE);
        owner.favoriteCheckBox.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.favoriteCheckBox.setClickable(false);
    }
}
