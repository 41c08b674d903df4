/*
 * Handles the server reply to a brand unfollow started from AddAttentionFragment. A data value of
 * "1" updates the row captured at construction and signals success through the fragment's handler
 * with message 1, while any other value signals failure with message 2. The reply is kept in the
 * fragment's model field.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.types.ContactInfo;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.Analytics;

/**
 * 品牌取消关注结果回调
 * @ClassName AttentionResultCallback
 */
class AttentionResultCallback implements RequestListener {

	final AddAttentionFragment owner;
	final int position;
	final String brandId;
	
	AttentionResultCallback(AddAttentionFragment f, int position, String brandId) {
		owner = f;
		this.position = position;
		this.brandId = brandId;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		owner.model = (Extra) params.result;

		try {
			// The row's address field holds a count as a decimal string; on success it is parsed,
			// reduced by one and stored back, so "12" becomes "11".
			if (owner.model.json.getString("data").equals("1")) {
				((ContactInfo) owner.items.get(position)).address = (new StringBuilder(String
						.valueOf(Integer.valueOf(
								((ContactInfo) owner.items.get(position)).address).intValue() - 1))).toString();
				((ContactInfo) owner.items.get(position)).zipCode = "0";
				owner.presenter.notifyDataSetChanged();
				BrandRingFragment.forceRefresh = true;
				owner.handler.sendEmptyMessage(1);
				owner.activity.setResult(2);
				Analytics.put("brand_loadFromCache_used", false);
    			HomePageHelper.updateLikeState(Integer.parseInt(brandId), 0);
			} else {
				owner.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			// Any exception, such as a missing data key or a non-numeric count or brand id, is
			// reported as failure message 2.
			e.printStackTrace();
			owner.handler.sendEmptyMessage(2);
		}
	}
}
