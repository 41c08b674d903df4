/*
 * Callback contract taking an integer position, for a login check and a tab switch.
 */
package com.quarivo.f2c.callback;

public interface PositionCallback {
	public boolean interceptForLogin(int position);
	public void switchToTab(int position);
}
