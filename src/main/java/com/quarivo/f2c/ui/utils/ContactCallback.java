package com.quarivo.f2c.ui.utils;

/**
 * Something that acts for a screen on the contacts it picks.
 */
public interface ContactCallback {
}
