package com.quarivo.f2c;

/**
 * A screen that follows connectivity changes; registered with F2CApplication.addListener.
 */
public interface SessionListener extends NetworkListener {
}
