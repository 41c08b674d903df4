/*
 * Item click listener that keeps a reference to a SingleActivitiesDetail; its onItemClick takes no
 * action.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

class SingleActivitiesItemClickListener implements AdapterView.OnItemClickListener {
    final SingleActivitiesDetail activity;

    SingleActivitiesItemClickListener(SingleActivitiesDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
