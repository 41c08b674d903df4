/*
 * Caches the views of one contact row so recycled rows skip the lookups.
 */
package com.quarivo.f2c.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ContactHolder {
  TextView name;
  ImageView avatar;
  TextView subtitle;
  TextView detail;
  CheckBox checkBox;
}
