/*
 * Processes the layout events that ResizeListener posts to host.responseListener. Message 1
 * refreshes the input hint and scrolls collectAtIds so that replyBottom comes out above the top of
 * replyBar. Message 10 hides the emotion, photo and goods panels whenever the emotion view or
 * options panel is showing, and also hides the options panel when arg1 is 2.
 */
package com.quarivo.f2c.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ResizeInfo;
import com.quarivo.f2c.ui.utils.StringUtils;

class ResizeHandler extends Handler {
    final CommunityPostDetail host;

    ResizeHandler(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ResizeInfo resizeInfo = (ResizeInfo) msg.obj;
                // Without replyView there is nothing to align, so the message is dropped before
                // super.handleMessage runs.
                if (host.replyView == null) {
                    return;
                }
                // 0 means the title bar bottom has not been measured yet. It is read once from the
                // title bar's visible rect and then cached.
                if (host.titleBarBottom == 0) {
                    final Rect output = new Rect();
                    host.titleBar.getGlobalVisibleRect(output);
                    host.titleBarBottom = output.bottom;
                }

                // Type 1 is ResizeListener's downward case and only refreshes the hint: the
                // default hint when replyPosition is -1, otherwise the reply hint with the masked
                // nickname. If a scroll was pending, scrollDelta is reset to -1 and the method
                // breaks to super; otherwise it returns.
                if (resizeInfo.type == 1) {
                    if (host.replyPosition == -1) {
                        host.inputEditText.setHint(host.getResources().getString(R.string.custom_content_hint));
                    } else {
                        if (!TextUtils.isEmpty(host.replyToNickName)) {
                            host.inputEditText.setHint(String.format(host.resources.getString(R.string.custom_reply_hint), StringUtils.maskName(host.replyToNickName)));
                        }
                    }
                    if (host.scrollDelta != -1) {
                        host.scrollDelta = -1;
                        break;
                    }
                    return;
                } else {
                    if (host.hidOnTouchOutside) {
                        host.hidOnTouchOutside = false;
                    }
                    Rect rect = new Rect();
                    host.replyBar.getGlobalVisibleRect(rect);
                    host.editTextTop = rect.top;
                    // With no baseline yet, this event becomes the baseline. If replyBottom is
                    // already above the input and the title bar, offset and header together fit
                    // above it, no scroll is needed. Otherwise the scroll is the overlap:
                    // replyBottom 900 and editTextTop 600 give a scroll of 300.
                    if (host.lastResizeInfo == null) {
                        host.lastResizeInfo = resizeInfo;
                        if (host.replyBottom < host.editTextTop
                                && (host.titleBarBottom + host.replyOffset + host.measureHeaderHeight() < host.editTextTop)) {
                            return;
                        }
                        host.scrollDelta = host.replyBottom - host.editTextTop;
                    } else {
                        // Later events scroll by how far top moved since the stored baseline,
                        // which is not updated here. For example, a baseline top of 1200 and a new
                        // top of 1000 scroll by 200.
                        host.scrollDelta = host.lastResizeInfo.top - resizeInfo.top;
                    }
                    // The scroll on collectAtIds is animated over 500 ms.
                    host.collectAtIds.smoothScrollBy(host.scrollDelta, 500);
                }
                break;
            case 10:
                if (host.emotionView.isShown() || host.optionsPanel.isShown()) {
                    if (msg.arg1 == 2) {
                        host.optionsPanel.setVisibility(View.GONE);
                    }
                    host.emotionView.setVisibility(View.GONE);
                    host.photoPanel.setVisibility(View.GONE);
                    host.goodsCard.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
