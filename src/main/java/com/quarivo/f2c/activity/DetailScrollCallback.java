/*
 * Turns a bounds change of the detail layout into handler messages: message 1 carries a
 * ScrollPosition for a pending reply, and message 10 always follows, with arg1 2 when oldTop is
 * less than oldBottom and 1 otherwise.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.view.BoundsListener;

class DetailScrollCallback implements BoundsListener
{
	final HomepageUserStatusDetail detail;
	
	DetailScrollCallback(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onBounds(int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		// Message 1 is sent only with non-zero old right and bottom, a reply index other than -1
		// and the emotion change not yet handled.
		if (0 != oldRight && 0 != oldBottom && detail.replyIndex != -1 && !detail.emotionHandled)
		{
			// 高度变小为2，否则为1
			int direction = (oldTop < oldBottom ? 2 : 1);
			Message msgReply = new Message();
			msgReply.what = 1;
			ScrollPosition sp = new ScrollPosition(detail);
			sp.type = direction;
			sp.position = oldTop;
			sp.offset = oldBottom;
			msgReply.obj = sp;
			detail.handler.sendMessage(msgReply);
		}

		Message msg = detail.handler.obtainMessage(10);
		if (oldTop < oldBottom)
		{
			msg.arg1 = 2;
		}
		else
		{
			msg.arg1 = 1;
		}
		detail.handler.sendMessage(msg);
	}
}
