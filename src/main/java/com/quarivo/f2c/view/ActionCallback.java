/*
 * A single-method callback: implementers put the work to run in perform().
 */
package com.quarivo.f2c.view;

public interface ActionCallback {
	public abstract void perform();
}
