// Stand-in for the sliding menu library's scroll listener, carried by the app under its own package; no
// registry serves that library as a jar. slideOffset is how far the menu is open, 0 (closed) to 1 (open).
package com.quarivo.f2c.slidingmenu.lib;

public interface SlidingMenuSlideListener {
	void onSlide(float slideOffset);
}
