// Stand-in for the wheel widget library's WheelAdapter (the items a WheelView shows), carried by the app under
// its own package; no registry serves that library as a jar.
package com.quarivo.f2c.wheelview;

public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);
}
