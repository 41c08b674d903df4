/*
 * Caches the avatar, title, text, date and divider views of one comment row together with the
 * adapter that created it.
 */
package com.quarivo.f2c.adapter;

import android.view.View;
import android.widget.TextView;

import com.quarivo.f2c.view.MaskImage;

class CommentViewHolder {
    final CommentAdapter outer;
    MaskImage imageView;
    TextView titleView;
    TextView descView;
    // 时间（日期）
    TextView countView;
    View divider;

    CommentViewHolder(CommentAdapter outer) {
        this.outer = outer;
    }
}
