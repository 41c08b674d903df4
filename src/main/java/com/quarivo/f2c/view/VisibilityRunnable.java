package com.quarivo.f2c.view;

/**
 * Hides the action view when the current item's state is 1, otherwise shows it.
 */
class VisibilityRunnable implements Runnable {
    final MouldItemView itemView;

    VisibilityRunnable(MouldItemView mouldItemView) {
        itemView = mouldItemView;
    }

    @Override
    public void run() {
        if (itemView.currentItem.meta.zipCode == 1) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            itemView.actionView.setVisibility(8);
        } else {
            itemView.actionView.setVisibility(0);
        }
    }
}
