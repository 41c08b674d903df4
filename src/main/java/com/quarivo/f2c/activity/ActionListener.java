/*
 * Maps menu positions on a TransferStateRecover screen to actions on its current post. Position 1
 * toggles collection through replyToComment. Position 2 shares the reposted post. Position 3 shows
 * a confirm dialog for the user's own post, or tracks the post and opens a report screen. Position
 * 0 does nothing, and closing clears the contact cache and finishes.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.share.ShareLauncher;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.view.OnSelectListener;

class ActionListener implements OnSelectListener {		
	final TransferStateRecover activity;
	
	ActionListener(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChange(final int position) {
		
	}

	@Override
	public void onSelect(final int position) {
		switch (position) {
		case 1: {
			// A collected post sends the 'del': prefix and an uncollected one 'add':, so the
			// request flips the current state.
			if (activity.currentPost.collected) {
				activity.replyToComment("'del':");
			} else {
				activity.replyToComment("'add':");
			}
			break;
		} 
		case 2: {
			Post orginalPost = activity.currentPost.repost;
			// The shared post is currentPost.repost, not currentPost, and the static brand flag is
			// set false before the launch.
			ShareLauncher.brandFlag = false;
			ShareLauncher.launch(activity.context, orginalPost, false);
			break;
		}case 3: {
			if(activity.isOwnPost){
				// The dialog is built on the first own-post selection and reused afterwards.
				if(activity.confirmDialog==null){
				 	activity.confirmDialog = DialogFactory.showNoticeDialog(activity, activity.contactsHelper);
				 }
				 activity.confirmDialog.show();
			}else{
				Analytics.trackPost(activity.currentPost);
				Intent reportIntent=new Intent(activity.context,ReportPostActivity.class);
				reportIntent.putExtra("FROM", 1);
				activity.startActivity(reportIntent);
			}
		 
			break;
		}
		case 0: {
			break;
		}
		}
	}

	@Override
	public void onClose() {
		ContactsCache.getInstance().setContactList(null);
		activity.finish();
	}
	}
