/*
 * Holds the views of one post row so CommunityPostAdapter can rebind a recycled row without
 * looking them up again; the adapter stores it as the row's tag.
 */
package com.quarivo.f2c.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.view.MaskImage;

class CommunityPostViewHolder
{
    TextView contentText;
    TextView timeText;
    TextView infoText;

  MaskImage avatar;
  TextView content;
  TextView floor;
  LinearLayout imageGrid;
  TextView moreLabel;
  TextView time;
  TextView title;
  final CommunityPostDetail detail;
  
  CommunityPostViewHolder(CommunityPostDetail detail)
  {
    this.detail = detail;
  }
  
  /**
   * mediaContainer receives the image carousel, and quoteAvatar and quoteLayout show the quoted
   * product.
   */
  ViewGroup mediaContainer;
  ImageView quoteAvatar;
  RelativeLayout quoteLayout;
  TextView actionButton;
  TextView replyButton;
}
