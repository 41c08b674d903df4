/*
 * Resets the reply input when refreshed. It drops focus, hides the input panel, empties the
 * mention and text fields, restores the default hint, clears the selected contacts and hides the
 * keyboard.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.view.Refreshable;

/**
 * NotSartActivitiesDetails 使用的 Refreshable（清空输入框）。
 */
class NotSartSearchClearListener implements Refreshable {

    final NotSartActivitiesDetails activity;

    NotSartSearchClearListener(NotSartActivitiesDetails activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.editText.clearFocus();
        activity.inputPanel.setVisibility(View.GONE);
        activity.mentionView.setText("");
        activity.editText.setText("");
        activity.editText.setHint(activity.resources.getString(R.string.hint_input_reply));
        // The selection lives in the ContactsCache singleton, so it outlives this screen unless it
        // is cleared here.
        ContactsCache.getInstance().setSelectedContacts(null);
        InputMethodManager manager = activity.inputManager;
        View focus = activity.editText;
        IBinder token = focus.getWindowToken();
        manager.hideSoftInputFromWindow(token, 0);
    }
}
