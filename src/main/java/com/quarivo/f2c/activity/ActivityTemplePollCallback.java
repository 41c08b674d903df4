/*
 * Routes finished poll requests to ActivityTemplePoll by their tag. A poll detail result is stored
 * on the activity and rendered through fillPollData. A vote result updates the vote count label.
 * Calls with no params or no result are dropped.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.Post;

import org.json.JSONObject;

class ActivityTemplePollCallback implements RequestListener{
	
	final ActivityTemplePoll activity;
	ActivityTemplePollCallback(ActivityTemplePoll activity){
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params == null || params.result == null) {
			return;
		}
		if (RequestType.POLL_DETAIL == params.tag) {
			activity.pollData = (Post) params.result;
			activity.fillPollData();
		} else if (RequestType.POLL_VOTE == params.tag) {
			Extra extra = (Extra) params.result;
			JSONObject object = extra.json;
			// A vote reply without "returndata" leaves the label unchanged, and a missing
			// ticket_activity field shows 0.
			if (object.has("returndata")) {
				JSONObject resultObject = object.optJSONObject("returndata");
				activity.voteCountText.setText(String.format(activity.voteCountFormat, resultObject.optInt("ticket_activity", 0)));
				return;
			}
		}
	}

	
}
