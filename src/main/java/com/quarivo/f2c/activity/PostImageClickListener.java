/*
 * Starts a reply to one nested reply. It records the clicked view as the anchor and passes the row
 * position from the view tag, that nested reply's poster id and nickname, its index in the list
 * and true.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.types.ProductSpec;

import java.util.ArrayList;

class PostImageClickListener
  implements View.OnClickListener
{
  final CommunityPostAdapter adapter;
  final ArrayList items;
  final int position;
  
  PostImageClickListener(CommunityPostAdapter adapter, ArrayList items, int position)
  {
    this.adapter = adapter;
    this.items = items;
    this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    this.adapter.detail.replyAnchorView = view;
    int i = ((Integer)view.getTag()).intValue();
    // The list and index are captured when the row is built, so the click targets the nested reply
    // shown in that row.
    this.adapter.detail.replyToPosition(i, ((ProductSpec)this.items.get(this.position)).delivery.id, ((ProductSpec)this.items.get(this.position)).delivery.nickname, this.position, true);
  }
}
