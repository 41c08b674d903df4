// Stand-in for the wheel widget library's OnWheelChangedListener (told when a wheel's current item changes),
// carried by the app under its own package; no registry serves that library as a jar.
package com.quarivo.f2c.wheelview;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
