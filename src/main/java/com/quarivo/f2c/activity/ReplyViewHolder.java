/*
 * Caches the text and avatar views of one reply row for ReplyListAdapter; the page reference is
 * only stored.
 */
package com.quarivo.f2c.activity;

import android.widget.TextView;

import com.quarivo.f2c.view.MaskImage;

class ReplyViewHolder {
    MaskImage avatar;
    TextView author;
    TextView info;
    TextView tag;
    TextView time;
    TextView title;
    final CommunityNewReplyPage page;

    ReplyViewHolder(CommunityNewReplyPage arg0) {
        page = arg0;
        return;
    }
}
