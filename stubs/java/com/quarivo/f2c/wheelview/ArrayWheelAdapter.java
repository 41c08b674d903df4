// Stand-in for the wheel widget library's ArrayWheelAdapter (a wheel of the given items), carried by the app
// under its own package; no registry serves that library as a jar.
package com.quarivo.f2c.wheelview;

public class ArrayWheelAdapter implements WheelAdapter {

	private final Object[] items;

	public ArrayWheelAdapter(Object[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return String.valueOf(items[index]);
		}
		return null;
	}
}
