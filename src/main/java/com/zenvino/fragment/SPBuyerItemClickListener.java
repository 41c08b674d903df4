/*
 * Opens the detail screen for an activity tapped in SPBuyerFragment's list, choosing the screen by
 * the activity's status. The header view count is subtracted from the list position to index
 * items, so taps on headers give a negative index and are ignored.
 */
package com.zenvino.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.zenvino.activity.SPBuyerActivitiyDetail;
import com.quarivo.f2c.zenvino.activity.SPBuyerNotSartActivityDetail;
import com.quarivo.f2c.zenvino.model.ActivityDetail;

class SPBuyerItemClickListener implements AdapterView.OnItemClickListener {
  final SPBuyerFragment fragment;

  SPBuyerItemClickListener(SPBuyerFragment fragment)
  {
    this.fragment = fragment; }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    int index = position - this.fragment.refreshListView.getHeaderViewsCount();
    if (index >= 0) {
      ActivityDetail activityDetail = (ActivityDetail)this.fragment.items.get(index);
      // Status 1 opens the not-started detail with the extra "act", and statuses 2 and 3 open the
      // other detail under a different extra key. Other statuses open nothing.
      switch (activityDetail.status) {
      case 1:
        Intent intent1 = new Intent(this.fragment.activity, SPBuyerNotSartActivityDetail.class);
        intent1.putExtra("act", activityDetail);
        this.fragment.startActivity(intent1);
        break;
      case 2:
      case 3:
        Intent intent2 = new Intent(this.fragment.activity, SPBuyerActivitiyDetail.class);
        intent2.putExtra("买手活动详情", activityDetail);
        this.fragment.startActivity(intent2);
        break;
      }
    }
  }
}
