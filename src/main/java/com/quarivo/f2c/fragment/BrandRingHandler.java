/*
 * Runs the ring list's scroll adjustments on the handler's thread. Message 1 carries a
 * BrandRingScrollInfo from BrandRingScrollCallback and smooth-scrolls the list, measured against
 * the title bar's bottom and the footer's top in screen coordinates. Message 10 passes arg1 to the
 * adapter's hideEmotionPanel. Early returns skip super.handleMessage.
 */
package com.quarivo.f2c.fragment;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

class BrandRingHandler extends Handler {
    final BrandRingFragment fragment;

    BrandRingHandler(BrandRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
        {
            BrandRingScrollInfo brandringscrollinfo = (BrandRingScrollInfo)message.obj;
            if (fragment.adapter.expandedView == null)
                return;
            // viewMode holds 0 until first used, then the title bar's bottom edge on screen, and
            // is not measured again.
            if (fragment.adapter.viewMode == 0)
            {
                Rect rect = new Rect();
                fragment.titleBar.getGlobalVisibleRect(rect);
                fragment.adapter.viewMode = rect.bottom;
            }
            // State 1 scrolls nothing; it only resets a pending scroll to -1.
            if (brandringscrollinfo.state == 1)
            {
                if (fragment.adapter.pendingPosition != -1)
                {
                    fragment.adapter.pendingPosition = -1;
                    break;
                }
                return;
            }
            if (fragment.adapter.isBusy)
                fragment.adapter.isBusy = false;
            Rect rect1 = new Rect();
            fragment.footerView.getGlobalVisibleRect(rect1);
            fragment.adapter.currentIndex = rect1.top;
            // The first message is stored as pendingTask, and later messages scroll by the
            // difference between its position and theirs.
            if (fragment.pendingTask == null)
            {
                fragment.pendingTask = brandringscrollinfo;
                // Nothing to scroll while the anchor is still visible above the footer
                if (fragment.adapter.visibleBottom < fragment.adapter.currentIndex && fragment.adapter.viewMode + fragment.adapter.scrollOffset < fragment.adapter.currentIndex)
                    return;
                // Scrolls by how far visibleBottom lies below the footer top: 900 against 800
                // scrolls 100 pixels over 500 ms.
                fragment.adapter.pendingPosition = fragment.adapter.visibleBottom - fragment.adapter.currentIndex;
            } else
            {
                fragment.adapter.pendingPosition = fragment.pendingTask.position - brandringscrollinfo.position;
            }
            fragment.refreshListView.smoothScrollBy(fragment.adapter.pendingPosition, 500);
            break;
        }

        case 10:
            fragment.adapter.hideEmotionPanel(message.arg1);
            break;

        default:
            break;
        }
        super.handleMessage(message);
    }
}
