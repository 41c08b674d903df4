package com.quarivo.f2c.activity;

import android.view.View;

/**
 * Click listener for the reply button; onClick does nothing.
 */
class PostItemClickListener
  implements View.OnClickListener
{
  final CommunityPostAdapter adapter;
  
  PostItemClickListener(CommunityPostAdapter paramCommunityPostAdapter)
  {
    this.adapter = paramCommunityPostAdapter;
  }
  
  @Override
  public void onClick(View paramView) {}
}
