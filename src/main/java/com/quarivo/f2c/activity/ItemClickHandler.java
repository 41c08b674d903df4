/*
 * Routes a tap in the collection list. It records the tapped index in selectedPosition, then
 * branches on the post's topicNature. Posts open the detail screen for a result, and brand-ring
 * items go to BrandRingHelper. Goods use fromFlag to view the product, start a goods post, or
 * return the goods fields to the caller.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.Post;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final MyCollectionAcivity activity;
	ItemClickHandler(MyCollectionAcivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, View view, int position, long id) {
		// Positions at or past items.size() have no backing item, so the tap is ignored.
		if (position >= activity.items.size()) {
			return;
		}
		final Post post = (Post) activity.items.get(position);
		// Stored before any branch, so selectedPosition names the tapped row even when another
		// screen opens.
		activity.selectedPosition = position;
		// topicNature 2 opens the post detail, 1 goes to the brand-ring helper, and anything else
		// is a goods item handled by fromFlag.
		if (post.topicNature == 2) {
			//点帖子条目
			Intent intent = new Intent(activity.context, CommunityPostDetail.class);
			intent.putExtra("postId", post.tid);
			intent.putExtra("isConcerned", post.isAtten);
			// The author id is only added when the post has a user; otherwise the extra is absent.
			if (post.user != null) {
				intent.putExtra("postUid", post.user.id);
			}
			// Request code 5 tags this launch when its result comes back to the activity.
			activity.startActivityForResult(intent, 5);
		} else if (post.topicNature == 1) {
			//品牌圈(活动或自定义模板类型)
			BrandRingHelper.handleItemClick(activity.context,post, null);
		} else { 
			
			// fromFlag 0 only views the product. 2 opens the post composer and closes this screen.
			// Any other value returns the goods as this screen's result.
			if (activity.fromFlag==0) {	//商品单纯查看
				//商品条目
				Intent ii = new Intent(activity.context, ProductDetailActivity.class);
				ii.putExtra("series_id", post.activity.commodityId);
				ii.putExtra("source_url", "喜欢的商品/");
				activity.startActivity(ii);
				
			}else if (activity.fromFlag==2) {	//发贴选商品
				//发送商品贴
				Intent intent = new Intent(activity, HomeSendPostActivity.class);
				intent.putExtra("seriesId", post.activity.commodityId);
				intent.putExtra("goodsUrl", post.activity.commodityImg);
				intent.putExtra("goodName", post.activity.commodityName);
				intent.putExtra("promotionPrice", post.activity.promotionPrice);
				intent.putExtra("goodsPrice", post.activity.commodityPrice);
				intent.putExtra("isOnSale", post.activity.isOnSale);
				intent.putExtra("choicetogoods", true);
				activity.startActivity(intent);
				// Finishing after startActivity leaves the composer in place of this picker.
				activity.finish();
				
			}else {	
				
				//返回所选商品
				Intent intent = new Intent();
				intent.putExtra("seriesId", post.activity.commodityId);
				intent.putExtra("goodsUrl", post.activity.commodityImg);
				intent.putExtra("goodName", post.activity.commodityName);
				intent.putExtra("promotionPrice", post.activity.promotionPrice);
				intent.putExtra("goodsPrice", post.activity.commodityPrice);
				intent.putExtra("isOnSale", post.activity.isOnSale);
				// These are the same extras as the composer branch without choicetogoods, so the
				// caller reads the same keys.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
			
		}	
	}
}
