/*
 * Contract for objects that can be told to refresh themselves.
 */
package com.quarivo.f2c.view;

public interface Refreshable {
    public void refresh();
}
