/*
 * Switches the chat screen between voice input and text input when a compound button changes.
 * Checked shows the voice button, hides the bottom, emotion and extra panels, and closes the
 * keyboard. Unchecked brings the bottom panel back and may reopen the keyboard.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

/**
 * 声音切换监听
 */
class ChatModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MessageActivity activity;

    ChatModeSwitchListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        activity.voiceButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        activity.bottomPanel.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        // This runs after both visibility changes, so the send button is refreshed against the new
        // layout.
        activity.updateSendButton();
        if (isChecked) {
            activity.emotionView.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(activity.inputEdit);
            activity.extraPanel.setVisibility(View.GONE);

        } else {
            // The keyboard is raised only when the extra panel is not on screen, so it does not
            // open on top of a visible panel.
            if (!activity.extraPanel.isShown()) {
                activity.inputEdit.requestFocus();
                KeyboardUtils.showKeyboard(activity.inputEdit);
            }
        }
    }
}
