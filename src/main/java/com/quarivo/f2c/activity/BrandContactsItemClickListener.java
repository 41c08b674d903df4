/*
 * Opens a screen for a tapped contact on the brand contacts list. When the screen was opened from
 * the message page, the tap starts a personal chat with the contact's details. Otherwise, a
 * public-brand contact opens its shop home page, and public accounts do nothing.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactType;
import com.quarivo.imsdkjni.IMSDKJni.MessageType;

// Handles contact item clicks
class BrandContactsItemClickListener implements AdapterView.OnItemClickListener {
    final BrandContacts activity;

    BrandContactsItemClickListener(BrandContacts brandContacts) {
        activity = brandContacts;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // List positions include header rows, so the header count is subtracted to get the adapter
        // index. For example, with one header, position 3 maps to contact 2.
        Contact contact = activity.contactAdapter.getContact(arg2 - activity.listView.getHeaderViewsCount());
        if (contact == null) return;
        // fromPage must be non-null here, or equals throws.
        if (activity.fromPage.equals("message")) {
            Intent intent = new Intent(activity, MessageActivity.class);
            intent.putExtra("fuid", contact.uid);
            intent.putExtra("BRAND", contact.getName());
            intent.putExtra("name", contact.getName());
            intent.putExtra("faceUrl", contact.faceUrl);
            intent.putExtra("info", contact.info);
            intent.putExtra("FROMBRAND", true);
            intent.putExtra("mobile", contact.mobile);
            // FROMBRAND true and the personal message type are passed along with the contact's id,
            // name, face URL, info and mobile number.
            intent.putExtra("type", MessageType.MT_PERSONAL.value());
            activity.startActivity(intent);
        } else {
            if (contact.getType() == ContactType.PUBLIC_BRAND) {
                Intent intent = new Intent(activity, ShopHomeRefreshActivity.class);
                intent.putExtra("shopId", contact.shopId);
                // Request code 1 marks the shop-home launch when its result comes back.
                activity.startActivityForResult(intent, 1);
            } else if (contact.getType() == ContactType.PUBLIC_ACCOUNTS) {
                // 公众号
            }
        }
    }
}
