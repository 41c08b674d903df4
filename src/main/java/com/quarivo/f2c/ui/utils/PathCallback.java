/*
 * Receives the resolved local image path; null means resolution failed.
 */
package com.quarivo.f2c.ui.utils;

/**
 * PathCallback
 *
 */
public interface PathCallback {
    public void onPathReady(String path);
}
