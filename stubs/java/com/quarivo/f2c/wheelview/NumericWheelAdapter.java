// Stand-in for the wheel widget library's NumericWheelAdapter (a wheel of the numbers min to max), carried by
// the app under its own package; no registry serves that library as a jar.
package com.quarivo.f2c.wheelview;

public class NumericWheelAdapter implements WheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}
}
