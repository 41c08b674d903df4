/*
 * Holds the views of one logistics timeline row: title, time, node icon, and the line segments
 * above and below the node. It also keeps the owning activity.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LogisticsItemHolder {
    public TextView titleView;
    public TextView timeView;
    public ImageView nodeImageView; // 节点
    public View topLineView; // 上部竖线
    public View bottomLineView;// 下部竖线

    final LogisticsInfoActivity logisticsInfoActivity;
    
    LogisticsItemHolder(LogisticsInfoActivity loginActivity) {
        this.logisticsInfoActivity = loginActivity;
    }
}
