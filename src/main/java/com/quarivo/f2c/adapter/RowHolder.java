/*
 * Caches the title and icon views of one category row.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RowHolder {
  TextView title;
  ImageView icon;
}
