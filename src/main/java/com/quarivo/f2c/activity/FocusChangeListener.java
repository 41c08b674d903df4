/*
 * Refreshes the host's send button each time the watched view gains focus. Losing focus does
 * nothing.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final CommunityPostDetail host;

    FocusChangeListener(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            host.updateSendButton();
        }
    }
}
