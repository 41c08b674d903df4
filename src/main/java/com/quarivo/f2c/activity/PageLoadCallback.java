/*
 * Handles the loaded post of a TransferStateRecover screen. It clears state kept for the old post,
 * makes the result currentPost and sets the title action to read as collect or cancel-collect. It
 * then refreshes the header, adds a ring item view and starts loading pages 0 and 1.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.view.TitleBarAction;

class PageLoadCallback implements RequestListener {
	final TransferStateRecover activity;
	
	PageLoadCallback(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		if (params.result!=null) {
			// This runs before currentPost is replaced, so the tid cleared is the previous post's;
			// currentPost must already be set.
			activity.clearPostState(activity.currentPost.tid);
			activity.currentPost = (Post)params.result;
			if (activity.titleRightAction==null && activity.currentPost != null) {
				if (activity.currentPost.collected) {
					activity.titleRightAction = new TitleBarAction(1, R.string.canclecollection, 0);
				} else {
					activity.titleRightAction = new TitleBarAction(1, R.string.collection, 0);
				}				
			} else if (activity.currentPost != null) {
				if (activity.currentPost.collected) {
					activity.titleRightAction.iconResId = R.string.canclecollection;
				} else {
					activity.titleRightAction.iconResId = R.string.collection;
				}
			}
			activity.updateHeader();

			if(activity.currentPost!=null){
				View ringItemView=BrandRingHelper.getRingItemView(activity.context, activity.currentPost);
				ringItemView.setBackgroundColor(activity.resources.getColor(R.color.settingpress));
				activity.headerContainer.addView(ringItemView);
		        activity.loadPage(0, 0);
		        activity.loadPage(1, 0);
			}
			
		}
	}
}
