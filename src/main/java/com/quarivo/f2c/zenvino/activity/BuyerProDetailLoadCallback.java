/*
 * Fills the goods detail screen of SPBuyerProDetailNew from a GoodsDetail result after dismissing
 * the progress dialog. The result is stored as shoppingPage. Only when it holds at least one goods
 * entry does the code rebuild the banner with one clickable ImageView per image and set the name,
 * subtitle, create time and location texts. It also disables the action view when salesStatus is 1
 * and passes the goods list to the attribute view. The stock and price texts come from the first
 * goods entry.
 */
package com.quarivo.f2c.zenvino.activity;

import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.ArrayList;

class BuyerProDetailLoadCallback implements RequestListener {

	final SPBuyerProDetailNew activity;
	
	BuyerProDetailLoadCallback(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	@Override
	public void onRequest(RequestParams params) {
		if (activity.progressDialog.isShowing()) { 
    		activity.progressDialog.dismiss();
    	}
		if (params != null) {

		// shoppingPage is overwritten even by a null result, so a failed load clears the earlier
		// page.
		activity.shoppingPage = (GoodsDetail) params.result;
		
		if (activity.shoppingPage != null && activity.shoppingPage.goods != null && activity.shoppingPage.goods.size() > 0) {
			
			String[] images = activity.shoppingPage.images;
		
			if (images != null) {
				
				int len = images.length;
				// Old banner views are removed first so that a reload does not stack images, and
				// the adapter and indicator refresh after the loop so they see the final count.
				activity.bannerList.clear();
				
				for (int i = 0; i < len; i++) {
					
					ImageView view = new ImageView(activity);
					activity.bannerList.add(view);
					view.setOnClickListener(activity.clickListener);
					ImageLoaderHelper.displayImage(images[i], view);
				}
				
				activity.bannerAdapter.notifyDataSetChanged();
				activity.bannerIndicator.refresh();
			}
			
			activity.commentStatText.setText(activity.shoppingPage.name);
			activity.wantStatText.setText(activity.shoppingPage.subtitle);
			
            if (activity.shoppingPage.salesStatus == 1) {
				
            	// Only salesStatus 1 greys out and disables the action view; other values leave it
            	// as it was.
            	activity.actionView.setEnabled(false);
            	activity.actionView.setTextColor(Color.GRAY);
			}
            activity.shareStatText.setText(activity.createTime);
			activity.orderStatText.setText(activity.location);
			
			ArrayList<GoodsInfo> goodInfos = activity.shoppingPage.goods;

			
			if ( goodInfos != null) {
				
				activity.attributeView.setGoodsInfos(goodInfos);
				if (goodInfos.isEmpty() == false){
					// The value is the first entry's stock, not a minimum over all entries; for
					// example a stock of 5 is written into the remain-count string as 5.
					int min = goodInfos.get(0).stock;
					activity.viewStatText.setText(String.format(activity.resources.getString(R.string.shopping_remain_code), min));
					// The price string is parsed as HTML, so markup in the post_shopping_sell
					// resource is rendered.
					activity.sellStatText.setText(Html.fromHtml(String.format(activity.getString(R.string.post_shopping_sell), DecimalUtils.formatMoney(goodInfos.get(0).amount))));
				}
			}
			}
		}
	}
	
}
