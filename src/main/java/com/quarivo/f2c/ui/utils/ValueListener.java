/*
 * Receives one int value, such as UserStateCallback's count.
 */
package com.quarivo.f2c.ui.utils;

/**
 *
 * ValueListener.
 *
 */
public interface ValueListener {
    public void onValue(int value);
}
