/*
 * Holds the child views of one community detail card, so CommunityDetailAdapter finds them once
 * per inflated view and reuses them from the view's tag. The page reference is stored but not read
 * here.
 */
package com.quarivo.f2c.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.view.MaskImage;

class DetailViewHolder {
    TextView badge;
    MaskImage avatar;
    TextView content;
    TextView replyCount;
    TextView summary;
    TextView time;
    ImageView replyButton;
    ImageView likeButton;
    ImageView image;
    RelativeLayout quoteLayout, footerLayout,tagLayout;
    ViewGroup mediaContainer;
    final CommunityDetailPage page;

    DetailViewHolder(CommunityDetailPage arg0) {
        page = arg0;
        return;
    }
}
