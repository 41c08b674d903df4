/*
 * The adapter attaches this to the button in each nested reply row, but onClick is empty, so
 * clicks do nothing.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class PostReplyTextClickListener
  implements View.OnClickListener
{
  final CommunityPostAdapter adapter;
  
  PostReplyTextClickListener(CommunityPostAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view) {}
}
