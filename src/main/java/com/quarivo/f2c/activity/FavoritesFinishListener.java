/*
 * Title-bar listener for the favorites screen. It finishes the activity on close and ignores
 * change and selection events.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class FavoritesFinishListener implements OnSelectListener {
    final FavoritesActivity activity;

    FavoritesFinishListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onChange(int pos) {

    }

    @Override
    public void onSelect(int pos) {

    }
}
