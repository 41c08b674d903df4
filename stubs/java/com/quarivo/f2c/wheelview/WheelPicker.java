// Stand-in for the wheel widget library's picker helper (a view holding wheels, built by init() and read by
// getValue()), carried by the app under its own package; no registry serves that library as a jar.
package com.quarivo.f2c.wheelview;

import android.view.View;

public abstract class WheelPicker {

	private final View contentView;

	/** Height of a wheel row in px, as the caller measured it. */
	public int itemHeight;

	/** Handed to the wheels by init(); the picker's wheels then report their changes here. */
	protected OnWheelChangedListener changeListener;

	public WheelPicker(View contentView) {
		this.contentView = contentView;
	}

	public View getContentView() {
		return contentView;
	}

	public abstract void init();

	public abstract String getValue();
}
