/*
 * Blocks taps on the favorite checkbox while the watched animation runs. When it ends, it hides
 * the flying image as INVISIBLE, so the image keeps its layout space, and allows taps again.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {
		final ProductBaseInfoFragment1 fragment;	
		VisibilityAnimationListener(ProductBaseInfoFragment1 productbaseinfofragment1) {
			super();
			this.fragment = productbaseinfofragment1;
		}

		@Override
		public void onAnimationStart(Animation arg0) {
			fragment.checkFavorite.setClickable(false);
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {		
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			fragment.ivFlyingImage.setVisibility(View.INVISIBLE);
			fragment.checkFavorite.setClickable(true);
		}
	}
