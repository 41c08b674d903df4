/*
 * Deletes the pending cart row once its removal animation ends, passing the row's id, the
 * fragment's pendingPosition and the animated view to removeItem.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;

class RemoveAfterAnimationListener implements Animation.AnimationListener{

	final SubShoppingCartFragment cartFragment;
	final View view;
	
	RemoveAfterAnimationListener(SubShoppingCartFragment cartFragment,View view){
		this.cartFragment = cartFragment;
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// pendingPosition is read only when the animation ends, so it must not change while the
		// animation runs.
		cartFragment.removeItem(cartFragment.cartItems.get(cartFragment.pendingPosition).id, cartFragment.pendingPosition, view);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
}
