package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.Post;

/**
 * Handles a tap on a liked product, choosing the action from the static LikeMerchandise.fromFlag.
 * With 0 it opens the product detail page. Otherwise it returns the product's id, image, name,
 * prices and sale flag to the calling activity as a RESULT_OK result and finishes.
 */
class LikeItemClickListener implements AdapterView.OnItemClickListener {
	final LikeMerchandise activity;

	LikeItemClickListener(LikeMerchandise activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Post post = (Post) activity.items.get(position);
		if (LikeMerchandise.fromFlag == 0) {
			Intent intent = new Intent(activity.context, ProductDetailActivity.class);
			intent.putExtra("series_id", post.activity.commodityId);
			intent.putExtra("source_url", "喜欢的商品/");
			activity.startActivity(intent);
		} else {
			// The result intent has no target; it only carries the extras read by whichever
			// activity started this one for a result.
			Intent i = new Intent();
			i.putExtra("seriesId", post.activity.commodityId);
			i.putExtra("goodsUrl", post.activity.commodityImage);
			i.putExtra("goodName", post.activity.commodityName);
			i.putExtra("promotionPrice", post.activity.promotionPrice);
			i.putExtra("goodsPrice", post.activity.commodityPrice);
			i.putExtra("isOnSale", post.activity.onSale);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
		}
	}
}
