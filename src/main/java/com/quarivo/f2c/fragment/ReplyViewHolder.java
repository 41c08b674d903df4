/*
 * Keeps the child views of one reply row. CommunityReplyAdapter.getView fills them once when the
 * row is inflated and stores the holder as the row's tag for reuse.
 */
package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.view.SimpleGridView;

class ReplyViewHolder
{
    final CommunityReply reply;

    TextView            nameView;
    TextView            contentView;
    TextView            timeView;
    TextView            dateView;
    TextView            countView;                 // 谁回复了我
    TextView            quoteTextView;        // 引用内容
    TextView            quoteNameView;        // 商品名字
    TextView            quoteTimeView;
    /**
     * photoView is shown only when the reply has non-empty audioContent.
     */
    ImageView           photoView;
    ImageView           quoteImageView;       // 引用商品时的图片
    SimpleGridView      imageGrid;
    /**
     * Container for the quoted item, hidden when the reply quotes nothing.
     */
    RelativeLayout      quoteLayout;

    ReplyViewHolder(CommunityReply reply)
    {
        this.reply = reply;
    }
}
