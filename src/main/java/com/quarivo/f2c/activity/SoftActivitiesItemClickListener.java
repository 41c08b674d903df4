/*
 * Item click listener that keeps a reference to a SoftActivitiesDetail; its onItemClick takes no
 * action.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

class SoftActivitiesItemClickListener implements AdapterView.OnItemClickListener {
    final SoftActivitiesDetail activity;

    SoftActivitiesItemClickListener(SoftActivitiesDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
