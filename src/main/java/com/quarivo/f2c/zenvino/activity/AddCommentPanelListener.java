/*
 * Passes the title panel's callbacks to the add-comment activity. A change with value 1 shows the
 * loading dialog and submits the comment. Closing asks before leaving when text was entered, and
 * otherwise finishes at once.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class AddCommentPanelListener implements OnSelectListener {
    final AddComentActivity activity;

    AddCommentPanelListener(AddComentActivity addcomentactivity) {
        activity = addcomentactivity;
    }

    @Override
    public void onChange(int i) {
        if(i == 1) {
            activity.loadingDialog.show();
            activity.submitComment();
        }
    }

    @Override
    public void onClose() {
        if(activity.hasText())
            activity.showExitDialog(activity);
        else
            activity.finish();
    }

    @Override
    public void onSelect(int i) {
    }
}
