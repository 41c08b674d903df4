/*
 * Starts a reply to a whole post. It records the clicked view as the anchor and passes the row
 * position from the view tag, the poster's id and nickname, index -1 and false.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.types.ProductSpec;

class PostActionClickListener
  implements View.OnClickListener
{
  final CommunityPostAdapter adapter;
  final ProductSpec item;
  
  PostActionClickListener(CommunityPostAdapter adapter, ProductSpec item)
  {
    this.adapter = adapter;
    this.item = item;
  }
  
  @Override
  public void onClick(View view)
  {
    this.adapter.detail.replyAnchorView = view;
    int i = ((Integer)view.getTag()).intValue();
    this.adapter.detail.replyToPosition(i, this.item.delivery.id, this.item.delivery.nickname, -1, false);
  }
}
