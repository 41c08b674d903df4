/*
 * Opens the image menu held in menuDialogBuilder when the image is long-pressed.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

class LongClickMenuListener implements View.OnLongClickListener {
    final ImageDetailFragment fragment;

    LongClickMenuListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        ImageDetailFragment imageDetailFragment = fragment;
        imageDetailFragment.menuDialogBuilder.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
