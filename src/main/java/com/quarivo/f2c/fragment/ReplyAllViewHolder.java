/*
 * Holds the three text views of one reply row so recycled rows skip the findViewById lookups.
 */
package com.quarivo.f2c.fragment;

import android.widget.TextView;

class ReplyAllViewHolder {
    TextView contentView;
    TextView nameView;
    TextView timeView;
    final ReplyAllFragment fragment;

    ReplyAllViewHolder(ReplyAllFragment fragment) {
        this.fragment = fragment;
    }
}
