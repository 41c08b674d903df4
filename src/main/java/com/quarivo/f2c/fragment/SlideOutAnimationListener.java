/*
 * When the watched animation ends, hides the flying cart image and makes the add-to-cart button
 * clickable again. It then starts a second animation, loaded from a fixed resource id, on the cart
 * icon, and CartIconAnimationListener handles that animation's events. Start and repeat do
 * nothing.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SlideOutAnimationListener implements Animation.AnimationListener {
		final ProductBaseInfoFragment1 fragment;
		SlideOutAnimationListener(ProductBaseInfoFragment1 productbaseinfofragment1) {
			super();
			this.fragment = productbaseinfofragment1;
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {		
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			fragment.ivCartAnim.setVisibility(View.GONE);
			fragment.btnAddToCart.setClickable(true);
			Animation itemAnim = AnimationUtils.loadAnimation(fragment.activity, 2130968583);
			itemAnim.setAnimationListener(new CartIconAnimationListener(fragment));
			fragment.ivCartIcon.startAnimation(itemAnim);
		}
	}
