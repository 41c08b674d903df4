/*
 * On a long press of a reply's content, shows the StringUtils confirm dialog with the reply text,
 * and returns false so the long click is not reported as handled.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.ui.utils.StringUtils;

class PostLongClickListener
  implements View.OnLongClickListener
{
  final CommunityPostAdapter adapter;
  final ProductSpec item;
  
  PostLongClickListener(CommunityPostAdapter adapter, ProductSpec item)
  {
    this.adapter = adapter;
    this.item = item;
  }
  
  @Override
  public boolean onLongClick(View view)
  {
    StringUtils.showConfirmDialog(this.adapter.detail, this.item.name);
    return false;
  }
}
