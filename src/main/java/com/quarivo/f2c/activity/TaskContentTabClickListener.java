/*
 * Sends the user back to HomeActivity on a tab chosen by the activity's scoreTask, with an empty
 * flag extra.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class TaskContentTabClickListener implements View.OnClickListener {
    final TaskContentActivity2 activity;

    TaskContentTabClickListener(TaskContentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Values 1 and 3 both open tab index 1, value 2 opens tab index 3, and any other value
        // does nothing on click.
        switch (activity.scoreTask) {
            case 1:
                Intent intent1 = new Intent();
                intent1.setClass(activity, HomeActivity.class);
                intent1.putExtra("tabIndex", 1);
                intent1.putExtra("flag", "");
                activity.startActivity(intent1);
                break;
            case 2:
                Intent intent = new Intent();
                intent.setClass(activity, HomeActivity.class);
                intent.putExtra("tabIndex", 3);
                intent.putExtra("flag", "");
                activity.startActivity(intent);
                break;
            case 3:
                Intent shareIntent = new Intent();
                shareIntent.setClass(activity, HomeActivity.class);
                shareIntent.putExtra("tabIndex", 1);
                shareIntent.putExtra("flag","");
                activity.startActivity(shareIntent);
                break;
        }

    }
}
