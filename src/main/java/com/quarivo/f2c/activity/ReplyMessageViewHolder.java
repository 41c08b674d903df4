/*
 * Holds a reply row's four views so ReplyMessageAdapter can rebind recycled rows without calling
 * findViewById again.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ReplyMessageViewHolder {
    ImageView avatar;
    TextView content;
    TextView subtitle;
    TextView title;
    final ReplyMessage activity;
    
    ReplyMessageViewHolder(ReplyMessage activity) {
        this.activity = activity;
    }
}
