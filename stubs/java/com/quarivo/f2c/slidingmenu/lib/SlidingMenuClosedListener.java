// Stand-in for the sliding menu library's close listener (SlidingMenu.OnClosedListener), carried by the app
// under its own package; no registry serves that library as a jar.
package com.quarivo.f2c.slidingmenu.lib;

public interface SlidingMenuClosedListener {
	void onClosed();
}
