package com.quarivo.f2c.activity;

/**
 * A marker interface.
 */

public interface ActionMarker {
}
