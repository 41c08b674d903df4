/*
 * Listener receiving an initial centre point and x and y radii once layout loads.
 */
package com.quarivo.f2c.view;

/**
 * 当布局文件完成加载后获取布局文件中的控件后最初的定位点
 */
public interface BoundsListener {
	
	public void onBounds(int centerCircleX, int centerCircleY, int radiusX, int radiusY);
}
