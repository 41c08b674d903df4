/*
 * Gathers chat-settings data from ImManager into the activity's fields, then sends message 10 so
 * the UI handler redraws. For a group it loads the members, the group info and the current user's
 * own member record. For a one-to-one chat it wraps the single contact, if found, as a one-item
 * UserDetail list.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;

class ChatSettingLoadRunnable implements Runnable
{
	final ChatSettingActivity activity;
	ChatSettingLoadRunnable(ChatSettingActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void run()
	{
		if (activity.isGroup)
		{
			activity.members = ImManager.getInstance().getGroupMemberContacts(activity.friendUid);
			activity.groupParams = ImManager.getInstance().getGroupInfo(activity.friendUid);
			activity.myMemberParams = ImManager
					.getInstance().getGroupMember(
							PreferenceStore.getUserName(),
							true, activity.friendUid);
		}
		else
		{
			// Members start as an empty list, so an unknown contact leaves the list empty rather
			// than null.
			activity.members = new ArrayList<UserDetail>();
			Object temp = ImManager.getInstance().getContact(activity.friendUid, true);
			if(temp != null){
				UserDetail user = new UserDetail();
				IMSDKJni.BuddyParams member = (IMSDKJni.BuddyParams) temp;
				user.userId =  member.pUserId;
				user.portraitKey = member.pPortraitKey;
				user.userName = member.pUserName;
				activity.members.add(user);
			}			
		}

		// Session info is loaded for both chat kinds before the redraw message is sent.
		activity.sessionInfo = ImManager.getInstance().getSession(
				activity.friendUid);

		activity.uiHandler.sendEmptyMessage(10);
	}
}
