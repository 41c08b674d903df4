/*
 * Caches a row's radio button so recycled rows skip findViewById.
 */
package com.quarivo.f2c.ui.utils;

import android.widget.RadioButton;

class ChoiceViewHolder {

	RadioButton radioButton;
}
