/*
 * Finds an IPv4 address by scanning the device's network interfaces. findAddress returns the first
 * non-loopback IPv4 address it meets, and can also skip private and link-local ranges. The public
 * variant may yield null, while the local variant falls back to 127.0.0.1.
 */
package com.quarivo.f2c.ui.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * The device's IP address, which payment requests carry.
 */
public class ClientInfo {

    /** A public IPv4 address of one of the device's interfaces, or null. */
    public static String getIpAddress() {
        // Site-local (10.x, 172.16 to 172.31, 192.168.x) and link-local (169.254.x) addresses are
        // skipped, so a device behind NAT usually gets null.
        return findAddress(true);
    }

    public static String getPrimaryId() {
        return getIpAddress();
    }

    /** Any IPv4 address of the device but loopback, else 127.0.0.1. */
    public static String getLocalIpAddress() {
        String ip = findAddress(false);
        // Any IPv4 address but loopback is accepted here, so a private address is a valid answer.
        return ip == null ? "127.0.0.1" : ip;
    }

    public static String getDefaultIpAddress() {
        return getLocalIpAddress();
    }

    public static String getFallbackId() {
        return getLocalIpAddress();
    }

    private static String findAddress(boolean publicOnly) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when the device has no interfaces. The null check
            // then ends the loop.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // The first match in the enumeration's order wins. That order is not tied to
                    // which network is active.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()
                            && !(publicOnly && (address.isSiteLocalAddress() || address.isLinkLocalAddress()))) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A SocketException while listing interfaces also ends in null.
            e.printStackTrace();
        }
        return null;
    }
}
