/*
 * Handles the shop-home requests for ShopHomeActivity, dispatching on params.tag to brand info,
 * follow check, follow, unfollow and SNS id branches that update shared fields and views on the
 * activity. Unlike the refresh version, it has no dialog to close and no automatic follow after
 * login. A missing brandInfo only skips the fan count change.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.PriceInfo;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.f2c.adapter.HomePageHelper;

import org.json.JSONObject;

class ShopHomeResponseCallback implements RequestListener {

	final ShopHomeActivity activity;

	ShopHomeResponseCallback(ShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.tag == RequestType.GET_BRAND_INFO) {
			if (params.result != null) {
				activity.brandInfo = (PriceInfo) params.result;
				activity.titleBar.setTitle(activity.brandInfo.shopName);
				// The shop name is also written into shareCountView.
				activity.shareCountView.setText(activity.brandInfo.shopName);
				activity.sideTitleView.setText(activity.brandInfo.shopName);
				activity.sideFansView.setText(activity.brandInfo.shopCount
						+ ShopHomeActivity.fansLabel);
				activity.fansCountView.setText(activity.brandInfo.shopCount
						+ ShopHomeActivity.fansLabel);
				if (!TextUtils.isEmpty(activity.brandInfo.shopLogo)) {
					ImageLoaderHelper.displayImage(activity.brandInfo.shopLogo,
							activity.messageIcon);
					ImageLoaderHelper.displayImage(activity.brandInfo.shopLogo,
							activity.menuButton);
				}
			} else {
				// Without brand info, messaging and the follow text are disabled.
				activity.messageEnabled = false;
				activity.headerFollowText.setEnabled(false);
				ToastUtils.show(activity.getApplicationContext(),
						R.string.load_brand_info_failed);
			}
		} else if (params.tag == RequestType.CHECK_FOLLOW) {
			if (params.result != null) {
				JSONObject json = ((Extra) params.result).json;
				if (json != null) {
					// optInt gives 0 for a missing key, so any value other than 1 reads as not
					// followed.
					int state = json.optInt("data");
					// 设置关注状态
					activity.followed = state == 1;
					activity.updateFollowState();
				}
			}
		} else if (params.tag == RequestType.FOLLOW) {
			if (params.result != null) {
				int state = ((Extra) params.result).json
						.optInt("data");
				// Both 1 and 2 count as followed.
				if (state == 1 || state == 2) {
					// 设置关注状态
					activity.followed = true;
					// A null brandInfo only skips the count change; the result, analytics, like
					// state and updateFollowState still run.
					if (activity.brandInfo != null) {
						activity.brandInfo.shopCount++;
					}
					activity.setResult(1);
					Analytics.logEvent("brand_loadFromCache_used", false);

					// shopId must be a decimal integer string, or parseInt throws.
					HomePageHelper.updateLikeState(
							Integer.parseInt(activity.shopId), 1);
				}
				activity.updateFollowState();
			}
		} else if (params.tag == RequestType.UNFOLLOW) {
			if (params.result != null) {
				int state = ((Extra) params.result).json
						.optInt("data");
				// Only 1 counts as unfollowed.
				if (state == 1) {
					// 设置关注状态
					activity.followed = false;
					if (activity.brandInfo != null) {
						activity.brandInfo.shopCount--;
					}
					activity.setResult(1);
					Analytics.logEvent("brand_loadFromCache_used", false);

					HomePageHelper.updateLikeState(
							Integer.parseInt(activity.shopId), 0);
				}
				activity.updateFollowState();
			}
		} else if (params.tag == RequestType.GET_SNS_ID) {
			if (params.result != null) {
				JSONObject json = ((Extra) params.result).json;
				if (json != null) {
					JSONObject returndata = json
							.optJSONObject("returndata");
					if (returndata != null) {
						// optString gives an empty string if snsId is missing, and messaging is
						// enabled either way.
						activity.chatUserId = returndata.optString("snsId");
						activity.messageEnabled = true;
					}
				}
			}
		}
	}
}
