/*
 * Runs as the input's context-menu hook without adding any menu items. Instead it closes whichever
 * auxiliary panel is open and gives the keyboard back to the input.
 */
package com.quarivo.f2c.activity;

import android.view.ContextMenu;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class ContextMenuHider implements View.OnCreateContextMenuListener {
    final MessageActivity activity;

    ContextMenuHider(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // The emotion panel is checked first, so only one panel is closed per call. If neither
        // panel is shown, nothing happens.
        if (activity.emotionView.isShown()) {
            activity.emotionView.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(activity.inputEdit);
        } else if (activity.extraPanel.isShown()) {
            activity.extraPanel.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(activity.inputEdit);
        }
    }
}
