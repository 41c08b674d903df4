/*
 * Caches one score row's name, percent, done and ring-progress views so that a recycled row skips
 * findViewById.
 */
package com.quarivo.f2c.adapter;

import android.widget.TextView;

import com.quarivo.f2c.widget.RoundProgressBar;

class ScoreViewHolder {
    final ScoreAdapter outer;
    TextView titleView;
    // 百分比
    TextView percentView;
    // 评分完成
    TextView doneView;

    RoundProgressBar progressView;

    ScoreViewHolder(ScoreAdapter outer) {
        this.outer = outer;
    }

}
