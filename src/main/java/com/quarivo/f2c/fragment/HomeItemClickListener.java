/*
 * Handles plain taps in the three grids of MyhomeFragment1, choosing the action by the id of the
 * tapped grid: products open ProductDetailActivity, comment rows go to the list adapter's own
 * click handling, and followed brands open BrandHomeActivity. The tapped position indexes the
 * fragment list behind that grid.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BrandHomeActivity;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.ShippingInfo;

/**
 * @ClassName HomeItemClickListener
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {

	final MyhomeFragment1 owner;
	
	HomeItemClickListener(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch(parent.getId()) {
		case R.id.productitem_grid:
			Post model = (Post) owner.productList.get(position);
			Intent productIntent = new Intent(owner.getActivity(), 
					ProductDetailActivity.class);
			// ISONSALE=false is added only for an onSale value of "0"; for any other value the
			// extra is left out of the intent.
			if (model.goods.onSale.equals("0")) { // 下架
				productIntent.putExtra("ISONSALE", false);
	        }
			
			productIntent.putExtra("series_id", model.goods.seriesId);
			productIntent.putExtra("goods_id", model.goods.goodsId);
			// source_url carries a fixed path string naming this page.
			productIntent.putExtra("source_url", "个人主页/");
			owner.startActivity(productIntent);
			break;
			
		// Uses the tapped position.
		case R.id.homecommentitem_gridview:
			owner.listAdapter.onItemClick((Post) owner.commentList.get(position), view);
			break;
			
		case R.id.homefavoriteitem_gridview:
			// The brand entry's receiver field is what is passed on as brand_id.
			ShippingInfo entity = (ShippingInfo) owner.historyList.get(position);
			Intent intent = new Intent(owner.getActivity(), BrandHomeActivity.class);
			intent.putExtra("brand_id", entity.receiver);
			owner.startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	
}
