/*
 * Resets the comment input of the owning ActivitiesIntro on refresh: it drops focus, hides the
 * input panel, empties the mention and comment text, clears the shared selected contacts and
 * closes the soft keyboard through the edit's window token.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.view.Refreshable;

class ActivitiesIntroClearListener implements Refreshable {
	final ActivitiesIntro activity;
	
	ActivitiesIntroClearListener(ActivitiesIntro activity) {
		this.activity = activity;
	}
	
	@Override
    public void refresh() {
        // Focus is cleared before the text and keyboard are reset, so the edit no longer holds
        // input while it is emptied.
        activity.commentEdit.clearFocus();
        activity.inputPanel.setVisibility(View.GONE);
        activity.mentionText.setText("");
        activity.commentEdit.setText("");
        ContactsCache.getInstance().setSelectedContacts(null); // 清空
                                                          // Contact
                                                          // 列表
        activity.inputManager
                .hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);

        activity.inputPanel.setVisibility(View.GONE);
    }
}
