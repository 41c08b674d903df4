/*
 * Shrinks a view from startHeight to nothing over the animation's run, and hides it with GONE on
 * the final frame instead of leaving it at height 0.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation
{

    CollapseAnimation(ShoppingCartFragment fragment, View view, int startHeight)
    {
        super();
        this.fragment = fragment;
        this.view = view;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        if(interpolatedTime == 1.0F)
        {
            view.setVisibility(View.GONE);
        } else
        {
            // Height falls linearly: startHeight 200 at time 0.25 gives 200 - 50 = 150, and the
            // cast drops any fraction of the subtracted amount.
            view.getLayoutParams().height = startHeight - (int)(startHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds()
    {
        // Returning true tells the framework that this animation changes the view's bounds on each
        // frame.
        return true;
    }

    final ShoppingCartFragment fragment;
    final View view;
    private final int startHeight;
}
