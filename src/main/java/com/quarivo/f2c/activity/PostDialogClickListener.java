/*
 * Handles the choice dialog for the post's linked goods. Item 0 clears upSeriesId, hides
 * goodsContainer, shows closeGoodsButton and updates the send button. Item 1 opens
 * MyCollectionAcivity for a result with from_flag 1 and request code 4. Any other choice only
 * cancels the dialog.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class PostDialogClickListener implements
		DialogInterface.OnClickListener {
	final HomeSendPostActivity activity;
	
	PostDialogClickListener(HomeSendPostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// 取消关联商品
			dialog.cancel();
			activity.upSeriesId = "";
			activity.goodsContainer.setVisibility(View.GONE);
			activity.closeGoodsButton.setVisibility(View.VISIBLE);

			activity.updateSendButton();
			break;
		case 1:
			// 选择新商品
			dialog.cancel();
			Intent selectGoodsIntent = new Intent(activity, MyCollectionAcivity.class);
			selectGoodsIntent.putExtra("from_flag", 1);
			activity.startActivityForResult(selectGoodsIntent, 4);
			break;
		default:
			dialog.cancel();
			break;
		}
	}
}
