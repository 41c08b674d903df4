/*
 * Handles the reply to removing a post from the first tab of MyhomeFragment1. The status field is
 * parsed as a nested JSON object; code 0 removes the post at selectedPosition, refreshes
 * gridAdapter, updates the first tab's count and posts message 7. Any other code or a status that
 * fails to parse posts message 8, and a null result posts nothing.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName RemoveProductCallback
 */
class RemoveProductCallback implements RequestListener {

	final MyhomeFragment1 owner;
	
	RemoveProductCallback(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		Extra model = (Extra) params.result;
		if (params.result != null)
        {
            String status = model.json.optString("status");
            try
            {
                JSONObject record = new JSONObject(status);
                // An absent code reads as 0 and is treated as success.
                int code = record.optInt("code");
                if (code == 0)
                {
                	owner.productList.remove(owner.selectedPosition);
        			owner.gridAdapter.notifyDataSetChanged();
        			// The count comes from the list size after removal, so removing one of 3 posts
        			// shows 2.
        			String statsText = String.format(owner.resources.getString(R.string.my_home_statics_follow), owner.productList.size() + "");
        			owner.firstTabButton.setText(statsText);
        			owner.handler.sendEmptyMessage(7);
                }
                else
                {
                	owner.handler.sendEmptyMessage(8);
                }
            }
            catch (JSONException e)
            {
            	owner.handler.sendEmptyMessage(8);
            }
        }
	}
}
