/*
 * Copies fresh reply and praise counts from a JSON response onto the current post and refreshes
 * the counters on screen; it does nothing if the result, its JSON or the returndata object is
 * absent.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class DetailCountCallback implements RequestListener
{
	final HomepageUserStatusDetail detail;
	
	DetailCountCallback(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onRequest(RequestParams params)
	{
		if (null != params.result)
		{
			JSONObject data = ((Extra)params.result).json;
			if (null != data)
			{
				// If returndata is absent, statusObj is null and nothing is refreshed.
				JSONObject statusObj = data.optJSONObject("returndata");
				if (null == statusObj)
				{
					return;
				}
				
				// optInt yields 0 for a missing key, so an absent count shows as zero.
				detail.post.replyCount = statusObj.optInt("topic_reply");
				detail.post.praiseCount = statusObj.optInt("ticket_praise");
				
				detail.refreshPraiseCount();
				
				detail.praiseCountView.setTag(detail.post);
				detail.praiseCountView.setOnClickListener(detail);
				// The reply count is passed on as text.
				detail.setCommentCount(detail.post.replyCount + "");
			}
		}
	}
}
