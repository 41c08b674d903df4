/*
 * Holds the three text views, button and image view of one list row of the activity-detail
 * template screen, together with the ActivityTemple that row belongs to. The template is fixed at
 * construction.
 */
package com.quarivo.f2c.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 活动详情模板界面的列表项
 */
class ActivityTempleHolder {
    TextView firstTextView;
    TextView secondTextView;
    TextView thirdTextView;
    Button button;
    ImageView imageView;
    final ActivityTemple activityTemple;
    
    
    ActivityTempleHolder(ActivityTemple activityTemple) {
        this.activityTemple = activityTemple;
    }
}
