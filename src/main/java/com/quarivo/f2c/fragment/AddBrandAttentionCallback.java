/*
 * Runs when an attention request returns and stores the reply on the fragment. On success it
 * raises the item's count in address, sets zipCode to "1" and refreshes the list. It then sends
 * handler message 0, sets activity result 2 and updates the shared like state. Any other reply, or
 * any exception inside the try, sends message 2 instead.
 */
package com.quarivo.f2c.fragment;

import org.json.JSONObject;

import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ContactInfo;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.ui.utils.Analytics;

/**
 * Handles the reply to an attention (like) request for the item at position, with goodsId as a
 * decimal number string.
 */
class AddBrandAttentionCallback implements com.quarivo.f2c.mould.RequestListener {
    AddBrandAttentionCallback(AddAttentionFragment fragment, int position, String mGoodsId) {
		this.fragment = fragment;
		this.position = position;
		this.goodsId = mGoodsId;
	}
	@Override
	public void onRequest(RequestParams params) {
		
		// This cast sits before the try, so a reply whose result is not an Extra throws to the
		// caller and sends no handler message.
		fragment.model = (Extra) params.result;
		try {
			JSONObject object = fragment.model.json;
			// A data value of "1" or "2" counts as success; anything else, or any parse or cast
			// error, sends message 2 to the fragment's handler.
			String result = object.getString("data");

			// The item's address field holds a count as a number string; it is raised by one, and
			// a non-numeric value throws and falls into the failure path.
			if (result.equals("1") || result.equals("2")) {
				((ContactInfo)fragment.items.get(position)).address = String.valueOf(Integer.valueOf(((ContactInfo)fragment.items.get(position)).address).intValue() + 1);
				((ContactInfo)fragment.items.get(position)).zipCode = "1";
				
				// The adapter is told of the change before the handler message, so the list
				// redraws with the new count.
				fragment.presenter.notifyDataSetChanged();
				
				// A static flag on BrandRingFragment; this code only sets it to true.
				BrandRingFragment.forceRefresh = true;
				
				fragment.handler.sendEmptyMessage(0);
				
				// Result code 2 goes back to the screen that started this activity.
				fragment.activity.setResult(2);
				
				Analytics.put("brand_loadFromCache_used", false);
				
				// Throws NumberFormatException if goodsId is not an integer, after the list and
				// result have already been updated.
				HomePageHelper.updateLikeState(Integer.parseInt(goodsId), 1);
			} else {
				fragment.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(2);
		}
	}
	final AddAttentionFragment fragment;
	final int position;
	final String goodsId;
}
