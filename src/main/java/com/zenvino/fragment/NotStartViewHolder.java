/*
 * Holds the views of one comment row, letting NotStartAdapter reuse them through the row's tag
 * without calling findViewById again.
 */
package com.zenvino.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class NotStartViewHolder
{
  TextView contentView;
  ImageView imageView;
  TextView titleView;
  TextView timeView;
  Button actionButton;
  final NotStartFragment fragment;

  NotStartViewHolder(NotStartFragment fragment)
  {
    this.fragment = fragment;
  }
}
