/*
 * Wheel picker for a time of day, with an hour wheel from 0 to 23 and a minute wheel limited to
 * quarter hours. init must run before getValue, which reads both wheels and joins them as
 * hour:minute.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.res.Resources;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.wheelview.ArrayWheelAdapter;
import com.quarivo.f2c.wheelview.NumericWheelAdapter;
import com.quarivo.f2c.wheelview.WheelPicker;
import com.quarivo.f2c.wheelview.WheelView;

class SPAddActivityTimePicker extends WheelPicker{

    final SPAddActivity activity;
    
    private WheelView hourWheel;
    
    private WheelView minuteWheel;

    /**
     * Minutes come only in 15-minute steps, and getValue indexes this array with the minute
     * wheel's position.
     */
    String[] minutes = new String[]{"00", "15", "30", "45"};

    public SPAddActivityTimePicker(SPAddActivity activity, View contentView) {
        super(contentView);
        this.activity = activity;
    }
    
    @Override
    public void init() {
        View contentView = getContentView();
        Resources resources = contentView.getResources();
        
        hourWheel = (WheelView) contentView.findViewById(R.id.options1);
        // The numeric adapter starts at 0, so the item index equals the hour and getValue can
        // append it directly.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setCyclic(true);
        hourWheel.setLabel(resources.getString(R.string.hour));
        hourWheel.setCurrentItem(0);
        
        minuteWheel = (WheelView) contentView.findViewById(R.id.options2);
        minuteWheel.setAdapter(new ArrayWheelAdapter(minutes));
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel(resources.getString(R.string.minute));
        minuteWheel.setCurrentItem(0);

        // Both wheels share the inherited changeListener, so moving either one notifies the same
        // listener.
        minuteWheel.changeListener = changeListener;
        hourWheel.changeListener = changeListener;
    }

    @Override
    public String getValue() {
        StringBuffer sb = new StringBuffer();
        // Hours are not zero-padded while minutes are, so hour 9 with minute index 2 gives "9:30".
        sb.append(hourWheel.getCurrentItem()).append(":")
                .append(minutes[minuteWheel.getCurrentItem()]);
        return sb.toString();
    }
}
