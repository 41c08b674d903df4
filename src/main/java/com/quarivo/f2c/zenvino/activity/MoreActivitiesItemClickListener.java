/*
 * Opens ActivitiyDetails for a tapped row of MoreActivities and passes the event id as act_id.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.zenvino.model.ShoppingDetail;

class MoreActivitiesItemClickListener implements AdapterView.OnItemClickListener {
    final MoreActivities activity;
    
    MoreActivitiesItemClickListener(MoreActivities activity) {
    	this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Row 0 maps to no entry and later rows shift down by one, so position 3 reads listData
        // index 2.
        if (position == 0)
            return;
        activity.data = (ShoppingDetail) activity.listData.get(position - 1);
        // The event's status is set to 2 on the shared list entry before details open.
        activity.data.events.status = 2;
        Intent intent = new Intent(activity, ActivitiyDetails.class);
        intent.putExtra("act_id", activity.data.events.id);
        activity.startActivity(intent);
    }
}
