/*
 * Deletes a cart row once its collapse animation ends, passing the view given at construction to
 * fragment.deleteItem.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;

class CartCollapseListener implements Animation.AnimationListener
{

    CartCollapseListener(ShoppingCartFragment fragment, View view)
    {
        super();
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // pendingIndex is read when the animation ends, not when the listener is built, so it must
        // still name this row at that moment.
        fragment.deleteItem(fragment.pendingIndex, view);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    final ShoppingCartFragment fragment;
    final View view;
}
