/*
 * Turns a contact lookup reply into navigation: the first contact found opens the own home page, a
 * friend's page or an add-contact page, and the search screen closes. With no result or an empty
 * contact list, a not-found toast is shown.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Section;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;

class SearchContactByNumCallback implements RequestListener {

	final SearchContactByNum activity;

	SearchContactByNumCallback(SearchContactByNum activity2) {
		this.activity = activity2;
	}

	@Override
	public void onRequest(RequestParams params) {
		// Dismissed before the null check, so a failed lookup also ends the wait.
		activity.loadingDialog.dismiss();
		if (params != null && params.result != null) {
			Section section = (Section) params.result;
			if (section.contacts != null && section.contacts.size() > 0) {
				Contact result = section.contacts.get(0);
				// Finding oneself marks the contact as a friend; the own-id test below then sends
				// it to the home page instead.
				if (String.valueOf(PreferenceStore.getCmsUserId()).equalsIgnoreCase(result.uid))
					result.friendFlag = "1";
				boolean isFriend = "1".equals(result.friendFlag);
				Intent intent;
				String uid = "" + PreferenceStore.getCmsUserId();
				if (isFriend) {
					intent = new Intent(activity, OtherInfopage.class);
				} else {
					intent = new Intent(activity, ContactsAddUserDetail.class);
				}
				// Matching the own id opens the home page without extras and drops the profile
				// intent built above.
				if (result.uid.equals(uid)) {
					activity.startActivity(new Intent(activity, PersonalHomePage.class));
					activity.finish();
				} else {
					intent.putExtra("cmsId", result.uid);
					intent.putExtra("userId", result.userId);
					intent.putExtra("isfriend", true);
					intent.putExtra("from", "search");
					intent.putExtra("ISADD", "" + 1);
					intent.putExtra("name", result.getName());
					intent.putExtra("uid", result.uid);
					intent.putExtra("faceUrl", result.faceUrl);
					// The face URL is put under both faceUrl and face_url.
					intent.putExtra("face_url", result.faceUrl);
					intent.putExtra("info", result.info);
					intent.putExtra("mobile", result.phone);
					activity.startActivity(intent);
					activity.finish();
				}
				// Returning here limits the not-found toast to the cases that fall through.
				return;
			}
		}
		ToastUtils.show(activity, R.string.contact_not_exist);
	}
}
