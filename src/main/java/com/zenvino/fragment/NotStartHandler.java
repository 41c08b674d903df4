/*
 * Handles messages for the not-started screen. A what of 10 hides the emotion views. A what of 1
 * reacts to a layout resize carried in a ResizeInfo by scrolling the list, so that the reply item
 * sits above the input toolbar. The handler reads and writes the fragment's titleBarBottom, etTop,
 * lastResizeInfo and scrollDelta fields, so their values carry over from one message to the next.
 */
package com.zenvino.fragment;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.mould.types.ResizeInfo;

class NotStartHandler extends Handler {
  final NotStartFragment fragment;

  NotStartHandler(NotStartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 10:
      if ((this.fragment.emotionView.isShown()) || (this.fragment.emotionPanel.isShown())) {
        // An arg1 of 2 also hides the emotion panel; any other value hides only the emotion view.
        if (msg.arg1 == 2) {
          this.fragment.emotionPanel.setVisibility(View.GONE);
        }
        this.fragment.emotionView.setVisibility(View.GONE);
      }
      break;
    case 1:
      ResizeInfo info = (ResizeInfo)msg.obj;
      // Without a current reply view there is no item to keep in sight.
      if (this.fragment.currentReplyView == null)
        return;
      // The title bar bottom is measured once and cached, with 0 meaning not yet measured.
      if (this.fragment.titleBarBottom == 0) {
        Rect rect = new Rect();
        this.fragment.titleBar.getGlobalVisibleRect(rect);
        this.fragment.titleBarBottom = rect.bottom;
      }
      // Type 1 (the layout grew back as the keyboard closed) resets the input. scrollDelta of -1
      // marks that nothing is left to undo.
      if (info.type == 1) {
        this.fragment.resetInput();
        if (this.fragment.scrollDelta == -1)
          return;
        this.fragment.scrollDelta = -1;
      }
      else {
        if (this.fragment.hiddenOnTouchOutside) {
          this.fragment.hiddenOnTouchOutside = false;
        }

        Rect rect = new Rect();
        this.fragment.toolBarLayout.getGlobalVisibleRect(rect);
        this.fragment.etTop = rect.top;
        // On the first resize, no scroll happens if the reply item's bottom is already above the
        // toolbar top, both as an absolute bottom and as its bottom plus the title bar. Otherwise
        // scrollDelta is the overlap: for example, a bottom of 900 and a toolbar top of 700 scroll
        // by 200.
        if (this.fragment.lastResizeInfo == null) {
          this.fragment.lastResizeInfo = info;
          if ((this.fragment.curReplyItemAbsoBottom < this.fragment.etTop) && (this.fragment.curReplyItemBottom + this.fragment.titleBarBottom < this.fragment.etTop)) {
            return;
          }
          this.fragment.scrollDelta = this.fragment.curReplyItemAbsoBottom - this.fragment.etTop;
        }
        else {
          // Later resizes scroll by the height change from the stored info, for example 800 to 650
          // scrolls by 150. Here lastResizeInfo is assigned only while it is null.
          this.fragment.scrollDelta = this.fragment.lastResizeInfo.height - info.height;
        }
        this.fragment.listView.smoothScrollBy(this.fragment.scrollDelta, 500);
      }
      break;
    }
    super.handleMessage(msg);
  }
}
