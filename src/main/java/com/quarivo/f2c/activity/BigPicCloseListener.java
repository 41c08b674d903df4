/*
 * Closes BigPicActivity by finishing it when the bound view is clicked.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class BigPicCloseListener implements View.OnClickListener {

    final BigPicActivity outer;

    BigPicCloseListener(BigPicActivity bigPicActivity) {
        outer = bigPicActivity;
    }

    @Override
    public void onClick(View v) {
        this.outer.finish();
    }
}
