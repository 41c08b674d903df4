/*
 * Caches the views of one reward row and keeps the adapter that created it.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PointsHolder {
    ImageView icon;
    TextView name;
    TextView points;
    TextView action;
    final ExchangeScoreAdapter adapter;

    PointsHolder(ExchangeScoreAdapter adapter) {
        this.adapter = adapter;
    }
}
