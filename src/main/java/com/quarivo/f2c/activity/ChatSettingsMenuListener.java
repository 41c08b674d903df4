/*
 * Handles the chat screen's select menu. Closing hides the keyboard and finishes the activity.
 * Changing to position 1 opens ChatSettingActivity with the session details, and other positions
 * do nothing.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.OnSelectListener;

class ChatSettingsMenuListener implements OnSelectListener {
    final MessageActivity activity;

    ChatSettingsMenuListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        // The keyboard is hidden before finish() so it does not stay on screen over the next
        // screen.
        KeyboardUtils.hideKeyboard(activity.inputEdit);
        activity.finish();
    }

    @Override
    public void onSelect(int position) {
    }

    @Override
    public void onChange(int position) {
        if (position == 1) {
            Intent it = new Intent(activity, ChatSettingActivity.class);
            it.putExtra("faceUrl", activity.faceUrl);
            it.putExtra("fuid", activity.peerUid);
            it.putExtra("isgroup", activity.isGroup);
            it.putExtra("sessionName", activity.brand);
            it.putExtra("groupfrom", activity.fromGroup);
            // Request code 10 is how the activity's result handler tells this settings screen
            // apart from other screens it starts.
            activity.startActivityForResult(it, 10);
        }
    }
}
