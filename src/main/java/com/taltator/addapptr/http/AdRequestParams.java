/*
 * Gives ad adapters device details for their requests; here only the IP address.
 */
package com.taltator.addapptr.http;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * What the networks that bid in real time are told of the device.
 */
public class AdRequestParams {
    /**
     * The device's own IPv4 address on its network interfaces, or null when it has none.
     */
    public String getIP() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // The first non-loopback IPv4 address wins, in interface order; IPv6 addresses
                    // are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to read
        }
        // Also null when the interface list can't be read.
        return null;
    }
}
