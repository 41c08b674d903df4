/*
 * Handles two kinds of message for the graphic detail screen on the thread that created it. What 1
 * carries a ScrollInfo and scrolls the list so the reply bar does not cover the chosen comment.
 * What 10 hides the emotion or input panel. The state shared between messages (offsetBase,
 * scrollDelta, selectedItem, keyboardTop) lives on GraphicStateRecover, so each message builds on
 * the earlier ones.
 */
package com.quarivo.f2c.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;

// 处理列表滚动到选中评论项以及面板显示的消息
class GraphicStateScrollHandler extends Handler {
	final GraphicStateRecover graphicState;

	GraphicStateScrollHandler(GraphicStateRecover graphicState) {
		super();
		this.graphicState = graphicState;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// For what 1, obj must be a ScrollInfo, or the cast throws.
			ScrollInfo scrollInfo = (ScrollInfo) msg.obj;
			// Without a loaded moment the message is dropped before anything is measured.
			if (graphicState.moment == null)
				return;

			// offsetBase is measured once from the title bar's bottom edge and then cached, since
			// 0 means it has not been measured yet.
			if (graphicState.offsetBase == 0) {
				Rect rect = new Rect();
				graphicState.titleBar.getGlobalVisibleRect(rect);
				graphicState.offsetBase = rect.bottom;
			}

			// State 1 only sets the hint and clears a pending scroll. It never scrolls the list.
			if (scrollInfo.state == 1) {
				if (graphicState.selectedPosition != -1)
					graphicState.inputEdit
							.setHint(graphicState.replyPrefix);
				else
					graphicState.inputEdit
							.setHint(graphicState.resources
									.getString(R.string.text_helper_reply));

				// scrollDelta of -1 means no scroll is pending, so a state-1 message with nothing
				// pending does nothing more.
				if (graphicState.scrollDelta != -1) {
					graphicState.scrollDelta = -1;
				} else {
					return;
				}
			} else {
				if (graphicState.scrollLocked)
					graphicState.scrollLocked = false;

				Rect rect = new Rect();
				graphicState.bottomBar.getGlobalVisibleRect(rect);
				// The top edge of the bottom bar in screen coordinates, measured again on every
				// message of another state.
				graphicState.keyboardTop = rect.top;
				
				// The first ScrollInfo becomes the reference, and later messages scroll by how far
				// scrollY has moved away from it.
				if (graphicState.selectedItem == null) {
					// 首次查找需要的滚动距离
					graphicState.selectedItem = scrollInfo;

					// Scrolls only if the item's bottom reaches the bar, or the title bar bottom
					// plus the height above the item does. Otherwise it returns with selectedItem
					// already set, so the next message takes the else branch.
					if (graphicState.itemBottom >= graphicState.keyboardTop
							|| (graphicState.offsetBase + graphicState.heightAboveItem >= graphicState.keyboardTop)) {
						// A positive value scrolls up by the amount the item's bottom runs past
						// the top of the bottom bar, for example 900 - 700 = 200 px.
						graphicState.scrollDelta = graphicState.itemBottom
								- graphicState.keyboardTop;
					} else {
						return;
					}
				} else {
					// 直接读取
					graphicState.scrollDelta = graphicState.selectedItem.scrollY
							- scrollInfo.scrollY;
				}
				// The scroll is animated over 500 ms.
				graphicState.listView.smoothScrollBy(graphicState.scrollDelta, 500);
			}
			break;
		case 10:
			// Hides the panels only when one is showing, and passes msg.arg1 on to
			// hideInputPanels.
			if (graphicState.emotionView.isShown() || graphicState.inputPanel.isShown())
				graphicState.hideInputPanels(msg.arg1);
			break;
		}
		super.handleMessage(msg);
	}
}
