/*
 * Finishes an animation on a MouldItemView's text view. When the animation ends, the view shows
 * the item view's activeIcon on its left, comments are loaded for the ListingItem stored as the
 * view's tag, and the view becomes clickable again.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quarivo.f2c.mould.types.advert.ListingItem;

class DrawableAnimationListener implements Animation.AnimationListener {
    final MouldItemView itemView;
    final View view;

    DrawableAnimationListener(MouldItemView mouldItemView, View animatedView) {
        itemView = mouldItemView;
        view = animatedView;
    }

    /**
     * The view must be a TextView, and its tag, if set, must be a ListingItem. A missing tag skips
     * loadComments but still restores clickability.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ((TextView) view).setCompoundDrawables(itemView.activeIcon, null, null, null);
        ListingItem item = (ListingItem) view.getTag();
        if (item != null)
            itemView.loadComments(item);
        view.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
