/*
 * Callback that HintView runs, through HintClickListener, when its hint text is clicked.
 */
package com.quarivo.f2c.widget;

public interface HintListener {
	public void onHintClick();
}
