/*
 * Acts on scroll messages from ScrollListener for TransferStateRecover. Message 10 hides the
 * emotion view, and also the input panel when arg1 is 2. Message 1 scrolls the list around the
 * selected item.
 */
package com.quarivo.f2c.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.quarivo.f2c.R;

class ScrollHandler extends Handler {
	final TransferStateRecover activity;
	
	ScrollHandler(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10: {
			if (activity.emotionView.isShown() || activity.inputPanel.isShown()) {
				if (msg.arg1==2) {
					activity.inputPanel.setVisibility(View.GONE);					
				}
				activity.emotionView.setVisibility(View.GONE);
			}						
			break;
		} 
		case 1: {
			ScrollState state = (ScrollState)(msg.obj);
			if (activity.selectedParent!=null) {
				// scrollOffset is measured once, from the title bar's on-screen bottom edge, and
				// kept for later messages.
				if(activity.scrollOffset==0){
					Rect rect = new Rect();
					activity.titleBar.getGlobalVisibleRect(rect);
					activity.scrollOffset = rect.bottom;
				}
				if (state.direction==1) {
					if(activity.selectedIndex != -1){
						activity.editText.setHint(activity.replyPrefix);
					}else{
						activity.editText.setHint(activity.resources.getString(R.string.moments_write_comment_tip));
					}
					if(activity.scrollDistance!=-1){
						activity.scrollDistance = -1;
					}else{
						return;
					}
				} 
				else {
					if (activity.isAtContactSelect) {
						activity.isAtContactSelect = false;
					}			                            
					Rect rect = new Rect();
					activity.footerLayout.getGlobalVisibleRect(rect);
					activity.listBottomLimit = rect.top;
					// The first direction-2 state becomes selectedReply and scrolls by the
					// selected item's bottom minus the footer top. For example, 900 minus 800
					// gives a 100 px scroll over 500 ms. That first scroll is skipped when the
					// item already fits above the footer. Later states scroll by their position
					// change from that first state.
					if (activity.selectedReply==null) {
						activity.selectedReply = state;
						if (activity.selectedItemBottom<activity.listBottomLimit) {
							if (activity.scrollOffset+activity.selectedItemHeight<activity.listBottomLimit) {
								return;
							}
						}
						activity.scrollDistance = activity.selectedItemBottom-activity.listBottomLimit;
					} else {
						activity.scrollDistance = activity.selectedReply.scrollPosition-state.scrollPosition;
					}
					activity.listView.smoothScrollBy(activity.scrollDistance, 500);
				}
			} else {
				return;
			}
			break;
		}
		}
		super.handleMessage(msg);
	}	
}
