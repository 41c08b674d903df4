/*
 * Handles the contacts screen's confirm button; any other view id does nothing. After the network
 * check, it uses the fragment's initialized flag as a lock and picks a path from the fragment's
 * state. A non-empty keyword3 adds selectedContacts to that group, exactly one contact opens a
 * personal chat in MessageActivity, and otherwise ImManager creates a group. The group paths show
 * loadingDialog first and leave initialized set, so only a later reset of that flag makes the
 * button work again.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.NetworkUtils;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.imsdkjni.IMSDKJni;

/**
 * The confirm button either adds members to an existing group, opens a one-to-one chat, or creates
 * a group.
 */
class RelationshipContactsClickListener implements View.OnClickListener  {
    final RelationshipContactsFragment owner;

    RelationshipContactsClickListener(RelationshipContactsFragment relationshipcontactsfragment) {
        owner = relationshipcontactsfragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.chatgroup_btn_confirm:
            // Without a network, nothing is sent and initialized stays unchanged.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showToastById(owner.getActivity(), R.string.networkerror);
                return;
            }
            // initialized blocks repeated taps while a request is running; it is reset only on the
            // single-contact path.
            if (!owner.initialized) {
                owner.initialized = true;
                // When selectedItems is null the lock is still taken, so later taps do nothing
                // until initialized is cleared.
                if (owner.selectedItems != null) {
                    // A non-empty keyword3 means members are added to that existing group rather
                    // than a new group being created.
                    if (!TextUtils.isEmpty(owner.keyword3)) {
                        // isShowing is checked so that a dialog already on screen is not shown a
                        // second time.
                        if (!owner.loadingDialog.isShowing()) {
                            owner.loadingDialog.show();
                            Log.e("ContactsFragment",
                                    (new StringBuilder())
                                            .append(" mProgressDialog show : ")
                                            .append(System.currentTimeMillis())
                                            .toString());
                        }
                        ImManager.getInstance().addGroupMembers(
                                owner.selectedContacts, owner.keyword3,
                                owner.getActivity());
                        return;
                    }
                    // With fewer than two contacts no group is created; exactly one contact opens
                    // a personal chat.
                    if (owner.selectedContacts == null
                            || owner.selectedContacts.size() < 2) {
                        // Clearing the lock first lets the button be tapped again, since this path
                        // only opens a chat screen.
                        owner.initialized = false;
                        if (owner.selectedContacts.size() == 1) {
                            // The one contact's userId, name and faceUrl go into the chat's fuid,
                            // BRAND and faceUrl extras, and type carries the personal message
                            // type's value.
                            Contact contact = (Contact) owner.selectedContacts
                                    .get(0);
                            Intent intent = new Intent(owner.getActivity(),
                                    MessageActivity.class);
                            intent.putExtra("fuid",
                                    contact.userId);
                            intent.putExtra("BRAND",
                                    contact.name);
                            intent.putExtra("faceUrl",
                                    contact.faceUrl);
                            intent.putExtra("type",
                                    IMSDKJni.MessageType.MT_PERSONAL
                                            .value());
                            owner.startActivity(intent);
                            return;
                        }
                    }
                    // Reached with zero contacts, or with two or more, and then creates a group.
                    if (!owner.loadingDialog.isShowing())
                        owner.loadingDialog.show();
                    // Runs with initialized still true, so further taps are blocked while the
                    // group is being created.
                    ImManager.getInstance().createGroup(owner.selectedContacts,
                            owner.getActivity());
                }
            }
            return;
        }
    }
}
