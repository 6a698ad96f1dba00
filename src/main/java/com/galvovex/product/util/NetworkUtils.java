/*
 * Finds the device's first non-loopback IPv4 address by walking every network interface and every
 * address on it.
 */
package com.galvovex.product.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    /**
     * The device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getIpAddress() {
        try {
            // Interfaces come in the order the system reports them, so with several active
            // interfaces the chosen address can vary. Any exception, including a null interface
            // list, falls through to the empty-string result.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
