/*
 * Handles the reply to a delete request for the shown post: a status code of zero or more counts
 * as success, which stops audio playback, shows a success toast, marks the community page's
 * attention as changed, sets listPosition to 1 and closes the screen; a negative code only shows a
 * failure toast.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class DetailDeleteCallback implements RequestListener
{
	final HomepageUserStatusDetail detail;
	
	DetailDeleteCallback(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onRequest(RequestParams params)
	{
		// A null result or a response without a status key does nothing at all, so no toast
		// appears.
		if (null != params.result)
		{
			JSONObject response = ((Extra)params.result).json;
			if (response.has("status"))
			{
				JSONObject statusJsonObject = response.optJSONObject("status");
				int statusCode = statusJsonObject.optInt("code");
				if (statusCode >= 0)
				{
					// 成功
					// 停止语音播放
					AudioPlayer.getInstance().stop();
					// 删除成功
					ToastUtils.show(detail.context, R.string.app_tweetpage_delete_thread_succeed);
					CommunityDetailPage.attentionChanged = true;
					
					HomepageUserStatusDetail.listPosition = 1;
					detail.finish();
				}
				else
				{
					// 删除失败
					ToastUtils.show(detail.context, R.string.app_tweetpage_delete_thread_failed);
				}
			}
		}
	}
}
