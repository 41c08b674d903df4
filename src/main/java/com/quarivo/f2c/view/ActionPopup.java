/*
 * Shows a content view in a PopupWindowWithAnim placed against an anchor, using the enter style of
 * the chosen show method; dismissing can also play an exit animation. The anchor's window position
 * is captured by the constructor or by setAnchor, and is read later by showAbove and showBelow.
 * onClick turns a click on a direct child of the content view into that child's index.
 */
package com.quarivo.f2c.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.quarivo.f2c.R;

/**
 * 从动画内容显示和消失的Popup Window实现 
 */
public class ActionPopup implements View.OnClickListener {

	private View anchor = null;	//定位点
	private View rootView = null;	//根视图
	private PopupWindowWithAnim popup = null;
	private int[] anchorLocation = new int[2];
	private boolean showAbove = false;
	private ItemIndexListener itemListener = null;
	private View contentView = null;
	private int verticalGap = 0;
	
	Animation animation = null;
	View animTarget;
	int offsetX;
	
	/**
	 * Sizes the popup from contentView's current width and height, which are 0 if it has not been
	 * laid out yet. anchorView only supplies the root view used by showAtLocation and the popup's
	 * initial content.
	 */
	public ActionPopup(View anchorView, View contentView) {
		this.anchor = contentView;
		rootView = anchorView.getRootView();
		
		contentView.getLocationInWindow(anchorLocation);
		
		popup = new PopupWindowWithAnim(this, anchorView, contentView.getWidth(), contentView.getHeight(), true);
	}
	
	public void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
		popup.dismiss();
	}
	
	public void setPopupHeight(int height) {
		popup.setHeight(height);
	}
	
	public void setAnchor(View anchor) {
		this.anchor = anchor;
		anchor.getLocationInWindow(anchorLocation);
		
		popup.setHeight(anchor.getHeight());
		popup.setWidth(anchor.getWidth());
	}
	
	public void showAsDropDown(View anchor, int offsetY) {
		popup.showAsDropDown(anchor, offsetY, 0);
	}

	public void setAnimation(View target, Animation exit) {
		this.animTarget = target;
		this.animation = exit;
	}

	public void setShowAbove(boolean showAbove) {
		this.showAbove = showAbove;
	}
	
	/**
	 * 使用popup_above_anim_style动画显示
	 */
	public void showAbove() {
		if (!popup.isShowing()) {
			// Right-aligns the popup with the anchor, shifted left by offsetX: anchor x 100, width
			// 200, popup width 150 and offsetX 10 give left 140.
			int left = anchorLocation[0] + anchor.getWidth() - popup.getWidth() - offsetX;
			
			// With the showAbove flag set, the popup starts verticalGap below the anchor's bottom;
			// otherwise its bottom edge sits verticalGap above the anchor's top.
			int top = showAbove ? anchorLocation[1] + anchor.getHeight() + verticalGap : 
					anchorLocation[1] - popup.getHeight() - verticalGap;
			
			popup.setAnimationStyle(R.style.popup_above_anim_style);
			popup.showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, left, top);
		}
	}
	
	public void setPopupWidth(int width) {
		popup.setWidth(width);
	}
	
	public void setContentView(View contentView) {
		popup.setBackgroundDrawable(new ColorDrawable());
		popup.setContentView(contentView);
		this.contentView = contentView;
	}
	
	/**
	 * 使用popup_below_anim_style动画显示
	 */
	public void showBelow() {
		if (!popup.isShowing()) {
			// Same position as showAbove; only the animation style differs.
			int left = anchorLocation[0] + anchor.getWidth() - popup.getWidth() - offsetX;
			
			int top = showAbove ? anchorLocation[1] + anchor.getHeight() + verticalGap : 
					anchorLocation[1] - popup.getHeight() - verticalGap;
			
			popup.setAnimationStyle(R.style.popup_below_anim_style);
			popup.showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, left, top);
		}
	}
	
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	@Override
	public void onClick(View v) {
		if (itemListener != null) {
			// contentView must be a ViewGroup; clicks on views that are not its direct children
			// are ignored.
			ViewGroup parent = (ViewGroup) contentView;
			
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (v == parent.getChildAt(i)) {
					itemListener.onItemIndex(i);
					return;
				}
			}
		}
	}
}
