/*
 * Opens OtherInfopage for a tapped row of NewFriendActivity's friend list. It maps the tapped
 * position to a contact in the activity's adapter and turns the contact's friendStatus into an
 * isfriend code. It also copies the contact's ids, names, mood, face address and last message into
 * the intent extras.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;

class NewFriendItemClickListener implements AdapterView.OnItemClickListener {
	final NewFriendActivity activity;
    NewFriendItemClickListener(NewFriendActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
	    long id) {
	// Header rows are subtracted so the list position becomes an adapter index; for example, with
	// one header, position 3 is contact 2.
	Contact item = this.activity.friendAdapter.getContact(position
		- this.activity.friendListView.getHeaderViewsCount());
	if (item == null)
	    return;
	Intent intent = new Intent(this.activity, OtherInfopage.class);
	this.activity.emptyImageView = (ImageView) view.findViewById(R.id.contact_item_imgview);
	String authMsg = item.authMessage;
	// Falls back to the last message when there is no auth message. AUTHMSG is added only if one
	// of the two is non-empty.
	if (TextUtils.isEmpty(authMsg))
	    authMsg = item.lastMessage;
	// Status 0 maps to isfriend 3 and also sets the tapped row's icon to the add image. Status 3
	// maps to 2 and status 4 maps to 1. Any other status adds no isfriend extra.
	if (item.friendStatus == 0) {
	    this.activity.emptyImageView.setImageResource(R.drawable.add);
	    intent.putExtra("isfriend", 3);
	} else if (item.friendStatus == 3) {
	    intent.putExtra("isfriend", 2);
	} else if (item.friendStatus == 4) {
	    intent.putExtra("isfriend", 1);
	}
	if (!TextUtils.isEmpty(authMsg))
	    intent.putExtra("AUTHMSG", authMsg);
	// A missing lastTime is filled with the current epoch milliseconds. This writes into the
	// contact object itself, so later reads of it see that value.
	if (TextUtils.isEmpty(item.lastTime))
	    item.lastTime = System.currentTimeMillis() + "";
	intent.putExtra("lastmsg", item.lastMessage + "," + item.lastTime + "\n");
	intent.putExtra("userId", item.getUserId());
	intent.putExtra("mood", item.mood);
	intent.putExtra("cmsId", item.cmsId);
	intent.putExtra("friendId", item.friendId);
	intent.putExtra("name", item.getUserId());
	intent.putExtra("nickname", item.nickname);
	intent.putExtra("ISUSER", true);
	intent.putExtra("faceUrl", item.faceUrl);
	this.activity.startActivity(intent);
    }
}
