/*
 * Holds the five views of one inflated reply row, found once, so that ReplyListAdapter can rebind
 * recycled rows without looking them up again.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ReplyListViewHolder {
    public ImageView avatar;

    public TextView title;

    public TextView subtitle;

    public TextView detail;

    public TextView date;
    
    final ReplyListActivity activity;
    
    ReplyListViewHolder(ReplyListActivity activity){
        this.activity = activity;
    }
}
