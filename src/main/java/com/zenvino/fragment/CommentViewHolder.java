/*
 * Holds the child views of one comment row so that a recycled row does not need to look them up
 * again.
 */
package com.zenvino.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {

    ImageView avatar;
    TextView title;
    TextView content;
    TextView time;
    Button replyButton;

    final CommentFragment fragment;

    CommentViewHolder(CommentFragment fragment) {
        this.fragment = fragment;
    }

}
