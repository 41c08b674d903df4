/*
 * Caches the container, title and subtitle views of one SeriesListAdapter row, stored as the row
 * view's tag.
 */
package com.quarivo.f2c.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 此对象存储了品牌商品中系列版适配器中的视图组件.
 */
class SeriesViewHolder 
{
    final SeriesListAdapter adapter;

    SeriesViewHolder(SeriesListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView subtitleView;

    TextView titleView;
    ViewGroup container;
}
