/*
 * Posted by PostDetailActionListener.onClose, it hides the soft keyboard for the detail page's
 * input field when run.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class ShowKeyboardRunnable implements Runnable {
    final PostDetailActionListener listener;

    ShowKeyboardRunnable(PostDetailActionListener arg0) {
        listener = arg0;
    }

    public void run() {
        KeyboardUtils.hideKeyboard(listener.page.inputEditText);
    }
}
