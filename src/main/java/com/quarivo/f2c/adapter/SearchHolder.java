/*
 * Caches the views of one contact search result row.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchHolder {
    TextView name;
    TextView status;
    TextView detail;
    ImageView avatar;
    TextView action;
}
