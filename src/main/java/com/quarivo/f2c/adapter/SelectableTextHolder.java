/*
 * Holds the label and selection indicator of one SelectableTextAdapter row, stored as the row
 * view's tag.
 */
package com.quarivo.f2c.adapter;

import android.view.View;
import android.widget.TextView;

class SelectableTextHolder {
	TextView label;
	View indicator;
}
