/*
 * Callback that receives a view's measured width and height.
 */
package com.quarivo.f2c.mould.types;

public interface OnMeasureListener {
	
	 void onMeasured(int width, int height);

}
