/*
 * The adapter attaches this to each row's replyButton, but onClick is empty, so clicks have no
 * effect.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class PostItemClickListener
  implements View.OnClickListener
{
  final CommunityPostAdapter adapter;
  
  PostItemClickListener(CommunityPostAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view) {}
}
