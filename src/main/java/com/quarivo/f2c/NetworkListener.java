/*
 * Receives a network type name on each connectivity change, empty when no network is connected.
 */
package com.quarivo.f2c;

public interface NetworkListener {

    void onNetworkChanged(String networkType);
}
