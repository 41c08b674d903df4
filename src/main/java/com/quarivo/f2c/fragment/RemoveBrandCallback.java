/*
 * Handles the reply to removing a followed brand on MyhomeFragment1. A data value of "1" removes
 * the row at selectedPosition, refreshes historyAdapter, rewrites the third tab's count and posts
 * message 7; any other value or a JSON error posts message 8.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONException;

/**
 * 取消关注回调
 * @ClassName RemoveBrandCallback
 */
class RemoveBrandCallback implements RequestListener {

	final MyhomeFragment1 owner;
	
	RemoveBrandCallback(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		Extra model = (Extra) params.result;
		try {
			if(model.json.getString("data").equals("1")) {
				owner.historyList.remove(owner.selectedPosition);
        		owner.historyAdapter.notifyDataSetChanged();
        		// The count is taken after removal, so removing one of 5 brands shows 4.
        		String statsText = String.format(owner.resources.getString(R.string.my_home_statics_fans), owner.historyList.size() + "");
        		owner.thirdTabButton.setText(statsText);
        		owner.handler.sendEmptyMessage(7);
			}
			else {
				owner.handler.sendEmptyMessage(8);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(8);
		}
	}
}
