/*
 * Only afterTextChanged does work, so the activity's updateSendState sees the text after each
 * change is applied; the other two callbacks are required by TextWatcher and left empty.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send action while the comment box holds text.
 */
class AddCommentTextWatcher implements TextWatcher {

    final AddComentActivity activity;

    AddCommentTextWatcher(AddComentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateSendState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
