/*
 * Chains the cart animations of ProductBaseInfoFragment1. While the watched animation runs, the
 * add-to-cart button ignores clicks. When it ends, the cart image starts the fragment's
 * showAnimSet, and nothing here makes the button clickable again.
 */
package com.quarivo.f2c.fragment;

import android.view.animation.Animation;

class AnimationChainListener implements Animation.AnimationListener {
        final ProductBaseInfoFragment1 fragment;

        AnimationChainListener(ProductBaseInfoFragment1 productbaseinfofragment1) {
            this.fragment = productbaseinfofragment1;
        }

        public void onAnimationEnd(Animation animation) {
            fragment.ivCartAnim.startAnimation(fragment.showAnimSet);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
            fragment.btnAddToCart.setClickable(false);
        }
    }
