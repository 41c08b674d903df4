/*
 * Opens a profile screen for the avatar tapped in a chat row, reading the ChatMessage stored as
 * the view's tag. The current user's own avatar opens their personal page, and anyone else's opens
 * an info page filled from the contact record.
 */
package com.quarivo.f2c.chat;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.activity.PersonalHomePage;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.imsdkjni.IMSDKJni;

class AvatarClickListener implements View.OnClickListener {
    final MessageAdapter adapter;

    AvatarClickListener(MessageAdapter adapterRef) {
        this.adapter = adapterRef;
    }

    @Override
    public void onClick(View view) {
        Intent infopageIntent;
        int relation;
        ChatMessage msg = (ChatMessage) view.getTag();
        // Custom-type messages have no profile target, so taps on them are ignored.
        if (msg == null || msg.imType == IMSDKJni.MessageType.MT_CUSTOM.value())
            return;

        if (msg.senderId.equals(PreferenceStore.getUserName())) {
            adapter.activity.startActivity(new Intent(adapter.activity, PersonalHomePage.class));
        } else {
            infopageIntent = new Intent(adapter.activity, OtherInfopage.class);
            IMSDKJni.BuddyParams contact = (IMSDKJni.BuddyParams) ImManager.getInstance().getContact(msg.senderId, true);
            // With no contact record there is nothing to fill the info page with, so the tap does
            // nothing.
            if (contact == null) {
                return;
            }
            infopageIntent.putExtra("cmsId", contact.pCmsId);
            infopageIntent.putExtra("faceUrl", contact.pPortraitKey);
            infopageIntent.putExtra("name", contact.pUserName);
            infopageIntent.putExtra("userId", contact.pUserId);

            // Sent as "isfriend": 1 when the contact is a buddy, otherwise 2.
            relation = contact.eIsBuddy == IMSDKJni.IsBuddyType.IBT_BUDDY.value() ? 1 : 2;
            infopageIntent.putExtra("isfriend", relation);
            adapter.activity.startActivity(infopageIntent);
        }
    }
}
