/*
 * Handles the goods-detail answer for SPBuyerNotStartProDetail. It closes the loading dialog,
 * stores the GoodsDetail on the activity and rebuilds the image pager, then fills the text and
 * attribute views. goodsDetail and goodsInfo stay on the activity for later handlers; for example,
 * ProPicClickListener reads goodsDetail.images.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.ImageView;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.ArrayList;

/**
 * Fills the not-started goods screen: the image pages, name, subtitle, the first goods' price and
 * stock, and the attribute choice.
 */
class ProductInfoCallback implements RequestListener {

	final SPBuyerNotStartProDetail activity;
	
	ProductInfoCallback(SPBuyerNotStartProDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		// The dialog is dismissed before the null check, so it closes even when the answer is
		// empty.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (params == null || params.result == null) {
			return;
		}
		// The detail is stored before any view work, so a tap on a new page already finds it.
		activity.goodsDetail = (GoodsDetail) params.result;
		String[] images = activity.goodsDetail.images;
		// Null images keep the old pages. Otherwise one ImageView per url replaces them, each
		// wired to the activity's clickListener. The adapter and indicator are told only after the
		// list is rebuilt, so they count the new pages.
		if (images != null) {
			activity.pages.clear();
			for (int i = 0; i < images.length; i++) {
				ImageView view = new ImageView(activity);
				activity.pages.add(view);
				view.setOnClickListener(activity.clickListener);
				ImageLoaderHelper.displayImage(images[i], view);
			}
			activity.pagerAdapter.notifyDataSetChanged();
			activity.pageIndicator.refresh();
		}
		activity.titleText.setText(activity.goodsDetail.name);
		activity.subtitleText.setText(activity.goodsDetail.subtitle);
		ArrayList<GoodsInfo> goodsInfos = activity.goodsDetail.goods;
		// goodsInfo becomes the first entry; with no entries it keeps its earlier value.
		if (goodsInfos != null && !goodsInfos.isEmpty()) {
			activity.attributeShow.setGoodsInfos(goodsInfos);
			activity.goodsInfo = goodsInfos.get(0);
			activity.priceText.setText(DecimalUtils.formatMoney(activity.goodsInfo.amount));
			activity.stockText.setText(String.valueOf(activity.goodsInfo.stock));
		}
	}
}
