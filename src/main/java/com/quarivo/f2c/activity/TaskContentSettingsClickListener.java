/*
 * Opens the system Settings screen when clicked, from the task content screen.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class TaskContentSettingsClickListener implements View.OnClickListener {
    final TaskContentActivity2 activity;

    TaskContentSettingsClickListener(TaskContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.settings.SETTINGS");
        activity.startActivity(intent);
    }

}
