/*
 * Callback receiving a centre point and x and y radii after measurement.
 */
package com.quarivo.f2c.view;

/**
 * 测量结束后定位回调
 */
public interface BoundsCallback {
	public void onBounds(int centerCircleX, int centerCircleY, int radiusX, int radiusY);
}
