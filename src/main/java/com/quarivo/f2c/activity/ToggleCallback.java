/*
 * Single-method callback; the pay callback calls onToggle(true) after a successful submission.
 */
package com.quarivo.f2c.activity;

public interface ToggleCallback {
    public void onToggle(boolean reload);
}
