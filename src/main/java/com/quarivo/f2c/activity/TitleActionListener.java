/*
 * Handles the collection screen's title bar. Close finishes the screen, and menu item 1, 2 or 3
 * switches the list between posts, brand-ring posts and goods. Each switch clears the items,
 * cancels the other two list requests, sets the title and pull menu, and reloads from page "0".
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.view.OnSelectListener;

class TitleActionListener implements OnSelectListener {
	final MyCollectionAcivity activity;
	TitleActionListener(MyCollectionAcivity activity){
		this.activity = activity;
	}
	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int position) {
		// Positions other than 1, 2 and 3 are ignored.
		switch (position) {
		case 1://我喜欢的帖子
			switchToCommunity();
			break;
			
		case 2://我喜欢的品牌圈帖子
			switchToBrandRing();
			break;
			
		case 3://我喜欢的商品
			switchToGoods();
			break;
		}
	}
	
	private void switchToCommunity() {
		// Choosing the mode already shown does nothing, so no reload happens.
		if (activity.listMode != 1) {
			activity.clearItems();
			// The other two lists' requests are cancelled so a reply from the previous mode is not
			// applied after the switch.
			MouldRequests.cancel(RequestType.COLLECTED_BRAND_POSTS);
			MouldRequests.cancel(RequestType.COLLECTED_GOODS);
			activity.titleBar.setTitleText(R.string.my_favorite_posts);
			// ItemLongClickHandler reads listMode, where 3 means goods, to pick the delete kind.
			activity.listMode = 1;
			// The pull menu index is the mode minus one: 0, 1 and 2 for modes 1, 2 and 3.
			activity.titleBar.setPullMenu(0);
			activity.loadPage("0");
		}
	}
	
	private void switchToBrandRing() {
		if (activity.listMode != 2) {
			activity.clearItems();
			MouldRequests.cancel(RequestType.COLLECTED_POSTS);
			MouldRequests.cancel(RequestType.COLLECTED_GOODS);
			activity.titleBar.setTitleText(R.string.my_favorite_posts_brand_title);
			activity.titleBar.setPullMenu(1);
			activity.listMode = 2;
			activity.loadPage("0");
		}
	}
	
	private void switchToGoods() {
		if (activity.listMode != 3) {
			activity.clearItems();
			MouldRequests.cancel(RequestType.COLLECTED_POSTS);
			MouldRequests.cancel(RequestType.COLLECTED_BRAND_POSTS);
			activity.titleBar.setPullMenu(2);
			activity.titleBar.setTitleText(R.string.my_favorite_goods);
			activity.listMode = 3;
			activity.loadPage("0");
		}
	}

	@Override
	public void onChange(int position) {

	}
}
