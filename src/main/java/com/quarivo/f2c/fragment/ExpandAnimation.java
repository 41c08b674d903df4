/*
 * Grows a view's height from 0 to startHeight over the animation's run, the reverse of the
 * collapse; the view must already have layout params.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation
{

    ExpandAnimation(ShoppingCartFragment fragment, View view, int startHeight)
    {
        super();
        this.fragment = fragment;
        this.view = view;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // At the last frame the view is set to its full startHeight.
        if(interpolatedTime == 1.0F)
        {
            view.getLayoutParams().height = startHeight;
            view.requestLayout();
        } else
        {
            // Example: startHeight 200 at time 0.333 gives 66.6, truncated to 66. The last frame
            // sets the exact height so truncation cannot leave the view short.
            view.getLayoutParams().height = (int)(startHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }

    final ShoppingCartFragment fragment;
    final View view;
    private final int startHeight;
}
