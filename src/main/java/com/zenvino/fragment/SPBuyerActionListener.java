/*
 * Handles SPBuyerFragment's title bar actions through the fragment's activity. Closing finishes
 * the activity unless it is a BaseActivity. A select of 1 opens settings and a change of 1 opens
 * the add-activity screen, while other values are ignored.
 */
package com.zenvino.fragment;

import android.content.Intent;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.activity.SettingActivity;
import com.quarivo.f2c.zenvino.activity.SPAddActivity;
import com.quarivo.f2c.view.OnSelectListener;

class SPBuyerActionListener implements OnSelectListener {
  final SPBuyerFragment fragment;

  SPBuyerActionListener(SPBuyerFragment fragment)
  {
    this.fragment = fragment; }

  @Override
  public void onClose() {
    if (!(this.fragment.activity instanceof BaseActivity))
    {
      this.fragment.activity.finish();
    }
  }

  @Override
  public void onSelect(int which)
  {
    if (which == 1) {
      Intent intent = new Intent(this.fragment.activity, SettingActivity.class);
      this.fragment.activity.startActivity(intent);
    }
  }

  @Override
  public void onChange(int which)
  {
    if (which == 1)
    {
      Intent intent = new Intent(this.fragment.activity, SPAddActivity.class);
      this.fragment.activity.startActivity(intent);
    }
  }
}
