/*
 * Plain holder for one row's views plus its owning GraphicStateRecover. Only the recover is set by
 * the constructor, and the view fields start null.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarivo.f2c.view.MaskImage;

class GraphicStateViewHolder {
    View itemView;
    TextView timeView;
    TextView nameView;
    MaskImage coverImage;
    TextView priceView;
    Button actionButton;

    final GraphicStateRecover recover;

    GraphicStateViewHolder(GraphicStateRecover recover) {
        this.recover = recover;
    }
}
