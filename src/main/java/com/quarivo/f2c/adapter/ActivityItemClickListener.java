/*
 * Click handler shared by the icon and thumbnail views of ActivityAdapter rows. The view's tag
 * gives the row position, which picks the Post from the adapter's items. The icon opens the post's
 * shop page. The thumbnail opens either an asset web page or ActivityTemplePoll, depending on the
 * adapter's selectable flag.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ActivityTemplePoll;
import com.quarivo.f2c.activity.ShopHomeRefreshActivity;
import com.quarivo.f2c.activity.WebViewActivity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

/**
 * 组件点击事件
 */
class ActivityItemClickListener implements OnClickListener {

	final ActivityAdapter parent;
	
	ActivityItemClickListener(ActivityAdapter parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must hold a boxed Integer row position set by the adapter; a missing tag fails
		// the unboxing and another type fails the cast.
		int position = (Integer) v.getTag();
		// Views with any other id do nothing.
		switch (v.getId()) {
		case R.id.sale_list_item_icon:
			// post0.info must be non-null, or reading shopStatus throws.
			Post post0 = (Post) parent.items.get(position);
			// A store with shopStatus 1 does not open; any other value opens the shop page.
			if(post0.info.shopStatus != 1)
			{
				Intent storeIntent = new Intent(parent.context,
						ShopHomeRefreshActivity.class);
				// shopId is passed unchanged under the "shopId" extra.
				storeIntent.putExtra("shopId", post0.info.shopId);
				parent.context.startActivity(storeIntent);
			}
			break;
		case R.id.sale_list_item_thumb:
			// 如果允许点击
			if (parent.selectable) {
				Post post = (Post) parent.items.get(position);
				// Page types 1 and 2 pick their own page; every other value falls back to this
				// default.
				String pType = "hudong.html?id=";
				switch (post.info.articleType) {
				case 1:
					pType = "danpin.html?id=";
					break;
				case 2:
					pType = "ruanwen.html?id=";
					break;
				default:
					break;
				}
				// The full address comes from ApiRequestBuilder.getAssetHtmlUrl and travels under
				// the "URL" extra.
				Intent webViewIntent = new Intent(parent.context, WebViewActivity.class);
				// The id is appended straight after "?id=", so an activityId of 42 on page type 1
				// gives "danpin.html?id=42".
				webViewIntent.putExtra("URL", ApiRequestBuilder.getAssetHtmlUrl(pType + post.info.activityId));
				parent.context.startActivity(webViewIntent);
			// 如果不允许点击
			} else {
				Post post = (Post) parent.items.get(position);
				// When selectable is false, the poll screen receives the activity id, the post's
				// tid and the mode together in one Bundle.
				Intent intent = new Intent(parent.context, ActivityTemplePoll.class);
				Bundle b = new Bundle();
				b.putString("activityId", post.info.activityId);
				b.putString("tid", post.tid);
				// Mode is passed as the string "0", not an int, so the receiver must read it with
				// getString.
				b.putString("mode", "0");
				intent.putExtras(b);
				parent.context.startActivity(intent);
			}
			break;
		}

	}

}
