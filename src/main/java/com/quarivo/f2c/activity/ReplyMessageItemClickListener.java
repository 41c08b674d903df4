/*
 * Opens the messages for a tapped row by passing its zipCode to loadMessages. Rows without a
 * zipCode are ignored.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.DeliveryInfo;

class ReplyMessageItemClickListener implements AdapterView.OnItemClickListener {
    final ReplyMessage activity;
    
    ReplyMessageItemClickListener(ReplyMessage activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views shift list positions, so with one header a tap on list position 1 maps to
        // adapter item 0.
        position -= activity.listView.getHeaderViewsCount();
        if (activity.messageAdapter != null) {
            final DeliveryInfo args = activity.messageAdapter.getItemAt(position);
            if (args.zipCode != null) {
                activity.loadMessages(args.zipCode);
            }
        }
    }
}
