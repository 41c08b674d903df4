/*
 * Click listener bound to the message activity whose onClick takes the click and performs no
 * action.
 */
package com.quarivo.f2c.activity;

import android.view.View;

/**
 * 空点击
 */
class EmptyClickListener implements View.OnClickListener {
    final MessageActivity activity;

    EmptyClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
