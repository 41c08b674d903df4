/*
 * Reacts to message long-press actions. Choosing an action puts the activity into batch mode:
 * panels are hidden and the batch bar replaces the normal bar. The action button is labelled for
 * the chosen mode. Taps on individual messages then toggle their selection.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.chat.MessageActionListener;

class InputModeListener implements MessageActionListener {
    final MessageActivity activity;

    InputModeListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionSelected(int mode) {
        activity.hidePanels();
        // The selection count starts at 1, not 0, when batch mode begins.
        activity.selectedCount = 1;
        activity.batchBar.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the normal bar's space in the layout, so the batch bar can
        // take its place without the screen shifting.
        activity.normalBar.setVisibility(View.INVISIBLE);
        activity.batchActionButton.setEnabled(true);
        activity.mode = mode;

        switch (mode) {
            case 1:
                activity.batchActionButton.setText(R.string.message_toolbar_delete);
                break;
            case 2:
                activity.batchActionButton.setText(R.string.message_toolbar_forword);
                break;
            // Modes other than 1 (delete) and 2 (forward) still switch to batch mode and store the
            // mode, but keep the button's current text.
            default:
                break;
        }
    }

    @Override
    public void onMessageSelected(ChatMessage message) {
        activity.toggleSelect(message);
    }
}
