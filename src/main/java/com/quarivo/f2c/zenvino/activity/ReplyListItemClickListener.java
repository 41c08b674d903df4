/*
 * Opens the item behind a tapped reply row. A goods series opens GoodsShowActivity with its id,
 * event id and a status flag, and a shopping event opens ActivitiyDetails with its id. Entries
 * with neither do nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.zenvino.model.EventDetail;

class ReplyListItemClickListener implements AdapterView.OnItemClickListener {
    
    final ReplyListActivity activity;
    
    ReplyListItemClickListener(ReplyListActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Position 0 is ignored, and other positions map to replyList index position - 1, so a tap
        // at position 3 opens entry 2.
        if (position == 0) return;
        
        EventDetail detail = (EventDetail) activity.replyList.get(position - 1);
        if (detail.goodsSeries != null) {
            Intent intent = new Intent(activity.getApplicationContext(),
                    GoodsShowActivity.class);
            intent.putExtra("serial_id", detail.goodsSeries.optInt("id"));
            intent.putExtra("activity_id", detail.goodsSeries.optInt("eventId"));
            // goods_status is true only when the series status is 3, and a missing status reads as
            // 0 through optInt.
            intent.putExtra("goods_status", detail.goodsSeries.optInt("status") == 3);
            activity.startActivity(intent);
        } else if (detail.shoppingEvents != null) {
            Intent intent = new Intent(activity.getApplicationContext(),
                    ActivitiyDetails.class);
            intent.putExtra("act_id", detail.shoppingEvents.optString("id"));
            activity.startActivity(intent);
        }
    }

}
