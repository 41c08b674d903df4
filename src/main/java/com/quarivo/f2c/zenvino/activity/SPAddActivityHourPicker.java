/*
 * Wheel picker for a duration of 1 to 8 hours. init must run before getValue, because init finds
 * the duration wheel in the content view and fills it.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.res.Resources;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.wheelview.ArrayWheelAdapter;
import com.quarivo.f2c.wheelview.WheelPicker;
import com.quarivo.f2c.wheelview.WheelView;

class SPAddActivityHourPicker extends WheelPicker{
    
    final SPAddActivity activity;
    
    private WheelView hourWheel;

    /**
     * getValue returns the label at the selected index, so item index 0 means "1" and index 7
     * means "8".
     */
    String[] hours = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};

    public SPAddActivityHourPicker(SPAddActivity activity, View contentView) {
        super(contentView);
        this.activity = activity;
    }

    @Override
    public void init() {
        View contentView = getContentView();
        Resources resources = contentView.getResources();

        hourWheel = (WheelView) contentView.findViewById(R.id.duration);
        hourWheel.setAdapter(new ArrayWheelAdapter(hours));
        // The wheel is cyclic, so scrolling past 8 wraps around to 1.
        hourWheel.setCyclic(true);
        hourWheel.setLabel(resources.getString(R.string.hour1));
        hourWheel.setCurrentItem(0);
        // Hands the wheel the changeListener inherited from WheelPicker, so every movement of the
        // wheel reaches it.
        hourWheel.changeListener = changeListener;
    }

    @Override
    public String getValue() {
        StringBuffer sb = new StringBuffer();
        sb.append(hours[hourWheel.getCurrentItem()]);
        return sb.toString();
    }

}
