/*
 * Caches the title, grid and container views of one row.
 */
package com.quarivo.f2c.adapter;

import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GridHolder {
    TextView title;
    GridView grid;
    RelativeLayout container;
}
