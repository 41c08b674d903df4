/*
 * When run, hides the item view's action view if the current item's meta.zipCode is 1, and shows
 * it for any other value.
 */
package com.quarivo.f2c.view;

import android.view.View;

class VisibilityRunnable implements Runnable {
    final MouldItemView itemView;

    VisibilityRunnable(MouldItemView mouldItemView) {
        itemView = mouldItemView;
    }

    @Override
    public void run() {
        if (itemView.currentItem.meta.zipCode == 1) {
            itemView.actionView.setVisibility(View.GONE);
        } else {
            itemView.actionView.setVisibility(View.VISIBLE);
        }
    }
}
