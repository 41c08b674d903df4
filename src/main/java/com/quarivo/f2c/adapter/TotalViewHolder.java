/*
 * Holds the single text view of a total row.
 */
package com.quarivo.f2c.adapter;

import android.widget.TextView;

class TotalViewHolder {
	TextView totalText;
}
