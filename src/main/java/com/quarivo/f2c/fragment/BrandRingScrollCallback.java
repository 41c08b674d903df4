/*
 * Turns bounds reports into handler messages. When k and l are both non-zero and the adapter has a
 * selected item and is not paused, it sends message 1 with a BrandRingScrollInfo. Every report
 * also sends message 10. Both messages use 2 when j is below l and 1 otherwise, so j 300 and l 500
 * give 2.
 */
package com.quarivo.f2c.fragment;

import android.os.Message;

import com.quarivo.f2c.view.BoundsCallback;

class BrandRingScrollCallback implements BoundsCallback {
    final BrandRingFragment fragment;

    BrandRingScrollCallback(BrandRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBounds(int i, int j, int k, int l)
    {
        if (k != 0 && l != 0 && fragment.adapter != null && fragment.adapter.selectedPosition != -1 && !fragment.adapter.isPaused)
        {
            int state;
            if (j < l)
                state = 2;
            else
                state = 1;
            Message message = new Message();
            message.what = 1;
            BrandRingScrollInfo brandringscrollinfo = new BrandRingScrollInfo(fragment);
            brandringscrollinfo.state = state;
            brandringscrollinfo.position = j;
            brandringscrollinfo.offset = l;
            message.obj = brandringscrollinfo;
            fragment.ringListener.sendMessage(message);
        }
        Message message1 = fragment.ringListener.obtainMessage(10);
        if (j < l)
            message1.arg1 = 2;
        else
            message1.arg1 = 1;
        fragment.ringListener.sendMessage(message1);
    }
}
