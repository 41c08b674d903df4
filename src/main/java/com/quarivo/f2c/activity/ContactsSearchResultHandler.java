/*
 * Applies search outcomes to ContactsSearchActivity. Code 0 fills owner.results from ImManager's
 * search contacts, attaches a fresh SearchResultAdapter and switches emptyView. Code 1 hides
 * progress and shows emptyView. Code 2 refreshes an existing adapter and shows a success toast.
 * Codes 0 and 1 end with hideProgress, but code 2 leaves progress as it is.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.SearchResultAdapter;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

class ContactsSearchResultHandler extends Handler {
    final ContactsSearchActivity owner;

    ContactsSearchResultHandler(ContactsSearchActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            if (owner.loadingDialog != null) {
                // Results are gathered only while the list is empty, so a repeated code-0 message
                // does not add the same contacts twice.
                if (owner.results.size() == 0) {
                    Object[] findResults = ImManager.getInstance().getSearchContacts();
                    for (Object b : findResults) {
                        Contact contact = ImManager.toContact((IMSDKJni.BuddyParams) b);
                        String userid = contact.userId;
                        String myUid = PreferenceStore.getUserName();
                        // Entries with an empty id and the signed-in user's own entry are skipped.
                        // When the stored user name is empty, every entry is skipped.
                        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(myUid) && !userid.equals(myUid)) {
                            owner.results.add(contact);
                        }
                    }
                    // With at least one result, a new adapter is built over owner.results and
                    // emptyView is hidden. With none, emptyView is shown.
                    if (owner.results.size() > 0) {
                        owner.adapter = new SearchResultAdapter(owner, owner.imageLoader, owner.displayOptions, owner.results);
                        owner.listView.setAdapter(owner.adapter);
                        owner.emptyView.setVisibility(View.GONE);
                    } else if (owner.results.size() <= 0) {
                        owner.emptyView.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(owner.searchText)) {
                        owner.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        owner.emptyView.setVisibility(View.GONE);
                    }
                }
            }
            owner.hideProgress();
            break;
        case 1:
            owner.hideProgress();
            owner.emptyView.setVisibility(View.VISIBLE);
            break;
        case 2:
            if (owner.adapter != null) {
                owner.adapter.notifyDataSetChanged();
            }
            ToastUtils.show(owner, R.string.addattentionSuccess);
            break;
        }
    }
}
