/*
 * Handles the temple screen's messages. Message 1 carries a TempleInfo and scrolls the list to
 * keep the reply area in view, while state 1 resets the input instead; message 10 hides the
 * emotion or contact panel, whichever is shown, passing arg1 along.
 */
package com.quarivo.f2c.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

class TempleMessageHandler extends Handler
{
	final ActivityTemple temple;

	TempleMessageHandler(ActivityTemple temple)
	{
		this.temple = temple;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:

			TempleInfo info = (TempleInfo) msg.obj;

			if (null == temple.selectedItemView)
			{
				return;
			}

			// maxHeight is measured from the title bar's bottom only once, while it is still 0.
			if (temple.maxHeight == 0)
			{
				Rect rect = new Rect();
				temple.titleBar.getGlobalVisibleRect(rect);
				temple.maxHeight = rect.bottom;
			}

			if (1 == info.state)
			{
				temple.resetInputState();

				// State 1 never scrolls: a pending delta is reset to -1 and the switch ends, while
				// with none pending the method returns before the superclass call.
				if (temple.scrollDelta != -1)
				{
					temple.scrollDelta = -1;
					break;
				} else
				{
					return;
				}
			} else
			{
				if (temple.isCommenting)
				{
					temple.isCommenting = false;
				}
				// 获取ListView底部边界
				Rect rect = new Rect();
				temple.bottomBar.getGlobalVisibleRect(rect);
				temple.listHeightThreshold = rect.top;

				if (null != temple.replyTarget)
				{
					// 计算滚动偏移量
					temple.scrollDelta = temple.replyTarget.count - info.count;
				} else
				{
					temple.replyTarget = info;
					// 如果回复栏在阈值以下不处理
					if (temple.bottomY < temple.listHeightThreshold && temple.maxHeight + temple.offsetY < temple.listHeightThreshold)
					{
						return;
					}
					// 计算滚动偏移量
					temple.scrollDelta = temple.bottomY - temple.listHeightThreshold;
				}
			}

			temple.listView.smoothScrollBy(temple.scrollDelta, 500);
			break;

		case 10:

			if (temple.emotionView.isShown() || temple.contactPanel.isShown())
			{
				temple.hidePanels(msg.arg1);
			}

			break;
		}

		super.handleMessage(msg);
	}
}
