/*
 * Handles the reply to removing an entry from the second tab of MyhomeFragment1. The reply's
 * status field holds its own JSON text: a code of 0 inside it removes the row at selectedPosition,
 * refreshes listAdapter, rewrites the second tab's count and posts message 7. Any other code or
 * unparsable status posts message 8, and a null result posts nothing.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消赞回调
 * @ClassName RemoveItemCallback
 */
class RemoveItemCallback implements RequestListener {

	final MyhomeFragment1 owner;
	
	RemoveItemCallback(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		Extra model = (Extra) params.result;
		if (params.result != null)
        {
            // A missing status yields an empty string, which the JSONObject constructor rejects,
            // so that case also ends in message 8.
            String status = model.json.optString("status");
            try
            {
                JSONObject record = new JSONObject(status);
                // optInt gives 0 when code is absent, which takes the success branch.
                int code = record.optInt("code");
                if (code == 0)
                {
                	owner.commentList.remove(owner.selectedPosition);
        			owner.listAdapter.notifyDataSetChanged();
        			String statsText = String.format(owner.resources.getString(R.string.my_home_statics_praise), owner.commentList.size() + "");
                	owner.secondTabButton.setText(statsText);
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
