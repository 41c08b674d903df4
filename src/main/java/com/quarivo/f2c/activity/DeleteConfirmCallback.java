/*
 * Answers the delete confirmation dialog of the collection screen. On confirm it shows loading
 * and, by the kind stored in retryCount, either sends a 'del' request for the selected post (kinds
 * 1 and 2) or cancels a goods collection (kind 3). Each kind gets its own result listener, which
 * reads selectedPosition again when the reply arrives.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class DeleteConfirmCallback implements DialogCallback {
	final MyCollectionAcivity activity;
	DeleteConfirmCallback(MyCollectionAcivity activity){
		this.activity = activity;
	}
	@Override
	public void onPositiveClick() {
		activity.confirmDialog.dismiss();
		activity.showLoading();
		
		// Kinds 1 and 2 send the same 'del' query and differ only in the page argument and the
		// listener. Any other value sends no request.
		switch (activity.retryCount) {
		case 1:
			String postId = ((Post) activity.items.get(activity.selectedPosition)).tid;
			RequestLauncher.fetchSearch(activity.context, 
					"" + PreferenceStore.getCmsUserId(), "'del':" + postId,
					1, new RemoveItemCallback(this));
			break;
		case 2:
			String postId2 = ((Post) activity.items.get(activity.selectedPosition)).tid;
			RequestLauncher.fetchSearch(activity.context,
					"" + PreferenceStore.getCmsUserId(), "'del':" + postId2,
					2, new RemoveItemRetryCallback(this));
			break;
		case 3:
			
			//删除商品收藏
			String seriesId = ((Post) activity.items.get(activity.selectedPosition)).activity.commodityId;
			ApiRequests.cancelGoodsCollection(activity.context, 
					"" + PreferenceStore.getCmsUserId(),seriesId,
					1, new DeleteResultCallback(this));
			break;
		}
		// Cleared after dispatch, so a long press must set the kind again before the next confirm.
		activity.retryCount = 0;
	}
	@Override
	public void onNegativeClick() {
		activity.confirmDialog.dismiss();
	}
}
