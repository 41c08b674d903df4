/*
 * After the server accepts a favorite request (status code zero or more), flips the post's
 * collected flag, records the change in the static listPosition and through HomePageHelper, and
 * swaps the like icon to match the new state.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class DetailFavoriteCallback implements RequestListener
{
	final HomepageUserStatusDetail detail;
	
	DetailFavoriteCallback(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onRequest(RequestParams params)
	{
		if (null != params.result)
		{
			JSONObject response = ((Extra) params.result).json;
			if (response.has("status"))
			{
				JSONObject statusJsonObject = response.optJSONObject("status");
				int statusCode = statusJsonObject.optInt("code");
				if (statusCode >= 0)
				{
					// Uncollecting sets listPosition 2 and status 0; collecting sets listPosition
					// 3 and status 1.
					if (detail.post.collected)
					{
						detail.post.collected = false;

						HomepageUserStatusDetail.listPosition = 2;
						HomePageHelper.updateStatus(Integer.valueOf(detail.post.id), 0);
					} 
					else
					{
						detail.post.collected = true;

						HomepageUserStatusDetail.listPosition = 3;
						HomePageHelper.updateStatus(Integer.valueOf(detail.post.id), 1);
					}
					// The icon is chosen from the flag after it has flipped, so it always shows
					// the new state.
					detail.setLikeIcon(detail.post.collected ? detail.likedDrawable : detail.likeDrawable);
				}
			}
		}
	}
}
