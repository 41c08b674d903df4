/*
 * Holds one comment row's views, so the adapter looks them up once per inflated row and then
 * reuses them through the row's tag.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AllCommentsViewHolder {
    final AllCommentsActivity activity;
    ImageView avatarView;
    Button likeButton;
    TextView contentView;
    TextView timeView;
    TextView titleView;

    AllCommentsViewHolder(AllCommentsActivity allcommentsactivity) {
        activity = allcommentsactivity;
    }
}
