/*
 * Serves several shop-home requests and dispatches on params.tag: brand info fills the title and
 * side views, and follow-check, follow and unfollow responses update followedFlag and the fan
 * count. The SNS id response stores the chat user and enables messaging. Every response first
 * closes the refresh dialog. Shared state lives on ShopHomeRefreshActivity, and updateFollowState
 * re-renders it after a follow change.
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

class ShopHomeRefreshResponseCallback implements RequestListener {

	final ShopHomeRefreshActivity activity;

	ShopHomeRefreshResponseCallback(ShopHomeRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		// Runs before the dispatch, so the dialog closes for every tag, failures included.
		if (activity.refreshDialog != null && activity.refreshDialog.isShowing()) {
			activity.refreshDialog.dismiss();
		}

		if (params.tag == RequestType.GET_BRAND_INFO) {
			if (params.result != null) {
				activity.refreshBrandInfo = (PriceInfo) params.result;
				activity.refreshTitleBar.setTitle(activity.refreshBrandInfo.shopName);
				activity.titleView.setText(activity.refreshBrandInfo.shopName);
				activity.sideTitleView.setText(activity.refreshBrandInfo.shopName);
				// Count and unit form one string, for example 120 followed by fansUnit.
				activity.sideFansView.setText(activity.refreshBrandInfo.shopCount
						+ ShopHomeRefreshActivity.fansUnit);
				activity.fansCountView
						.setText(activity.refreshBrandInfo.shopCount
								+ ShopHomeRefreshActivity.fansUnit);
				if (!TextUtils.isEmpty(activity.refreshBrandInfo.shopLogo)) {
					ImageLoaderHelper.displayImage(
							activity.refreshBrandInfo.shopLogo,
							activity.logoView);
					ImageLoaderHelper.displayImage(
							activity.refreshBrandInfo.shopLogo,
							activity.menuButton);
				}
			} else {
				// Without brand info, messaging and the follow button are turned off.
				activity.refreshMessageEnabled = false;
				activity.followButton.setEnabled(false);
				ToastUtils.show(activity.getApplicationContext(),
						R.string.load_brand_info_failed);
			}
		} else if (params.tag == RequestType.CHECK_FOLLOW) {
			if (params.result != null) {
				JSONObject json = ((Extra) params.result).json;
				if (json != null) {
					// optInt gives 0 for a missing key, which reads as not followed.
					int state = json.optInt("data");
					// 设置关注状态
					activity.followedFlag = state == 1;
					activity.updateFollowState();
					// After a login, if the shop is not followed yet, one follow request is fired;
					// the flag is cleared so a later check does not fire it again.
					if (activity.loginResultOk && !activity.followedFlag) {
						activity.toggleFollow();
						activity.loginResultOk = false;
					}
				}
			}
		} else if (params.tag == RequestType.FOLLOW) {
			if (params.result != null) {
				int state = ((Extra) params.result).json
						.optInt("data");
				// Both 1 and 2 count as followed.
				if (state == 1 || state == 2) {
					// 设置关注状态
					activity.followedFlag = true;

					// Returns before updateFollowState, so the view keeps its old follow state
					// when brand info never loaded.
					if (activity.refreshBrandInfo == null) {
						return;
					}
					// The fan count is adjusted locally rather than reloaded.
					activity.refreshBrandInfo.shopCount++;
					// Result 1 is set for the calling activity after any successful follow change.
					activity.setResult(1);
					Analytics.logEvent("brand_loadFromCache_used", false);

					// refreshShopId must be a decimal integer string, or parseInt throws here.
					HomePageHelper.updateLikeState(
							Integer.parseInt(activity.refreshShopId), 1);
				}
				activity.updateFollowState();
			}
		} else if (params.tag == RequestType.UNFOLLOW) {
			if (params.result != null) {
				int state = ((Extra) params.result).json
						.optInt("data");
				// Only 1 counts as unfollowed, while follow accepts 1 or 2.
				if (state == 1) {
					// 设置关注状态
					activity.followedFlag = false;

					if (activity.refreshBrandInfo == null) {
						return;
					}
					// Decremented only after the null check above; a null brand info returns
					// without touching the view.
					activity.refreshBrandInfo.shopCount--;
					activity.setResult(1);
					Analytics.logEvent("brand_loadFromCache_used", false);

					HomePageHelper.updateLikeState(
							Integer.parseInt(activity.refreshShopId), 0);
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
						activity.refreshChatUserId = returndata.optString("snsId");
						activity.refreshMessageEnabled = true;
					}
				}
			}
		}
	}
}
