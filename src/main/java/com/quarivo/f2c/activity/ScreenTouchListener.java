/*
 * On each ACTION_DOWN on the attached view, hides the options, emotion and goods panels and shows
 * or hides attachButton and optionsPanel according to host.isOnReply. It then hides the keyboard
 * for inputEditText. It returns false, so the touch still reaches the view's normal handling.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class ScreenTouchListener implements View.OnTouchListener {
    final CommunityPostDetail host;

    ScreenTouchListener(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            host.optionsPanel.setVisibility(View.GONE);
            host.emotionView.setVisibility(View.GONE);
            host.goodsCard.setVisibility(View.GONE);
            if (host.attachButton != null) {
                // While a reply is in progress the attach button is hidden; otherwise it is shown.
                if (host.isOnReply) {
                    host.attachButton.setVisibility(View.GONE);
                } else {
                    host.attachButton.setVisibility(View.VISIBLE);
                }
            }
            // This step overrides the earlier hide, so optionsPanel ends up visible unless a reply
            // is in progress.
            if (host.optionsPanel != null) {
                if (host.isOnReply) {
                    host.optionsPanel.setVisibility(View.GONE);
                } else {
                    host.optionsPanel.setVisibility(View.VISIBLE);
                }
            }
            KeyboardUtils.hideKeyboard((View) host.inputEditText);
        }
        return false;
    }
}
