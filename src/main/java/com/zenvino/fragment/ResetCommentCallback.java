/*
 * Returns the comment fragment's input area to its idle state when refresh is called: clears the
 * entered text and its focus, hides the bottom bar and emotion view, restores the hint, drops the
 * selected contacts and hides the keyboard.
 */
package com.zenvino.fragment;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.view.Refreshable;

class ResetCommentCallback implements Refreshable {

    final CommentFragment fragment;

    ResetCommentCallback(final CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        // Focus is cleared before the fields are emptied and the bar is hidden.
        fragment.editText.clearFocus();
        fragment.bottomBar.setVisibility(View.GONE);
        fragment.emotionView.setVisibility(View.GONE);
        fragment.inputTextView.setText("");
        fragment.editText.setText("");
        fragment.editText.setHint(fragment.resources.getString(R.string.hint_text));
        // Clears the shared contact selection held in the ContactsCache singleton so that the next
        // comment starts with no selected contacts.
        ContactsCache.getInstance().setSelectedContacts(null);
        fragment.inputMethodManager.hideSoftInputFromWindow(fragment.editText
                .getWindowToken(), 0);
    }

}
