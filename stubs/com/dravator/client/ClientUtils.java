// Stand-in for the cloud client SDK (com.dravator.client), which no registry serves.
// The stand-in knows no cloud client host and no O2O scan code format: no URL counts as a client
// URL, and a scan code gives no URL.
package com.dravator.client;

public class ClientUtils {
    public static boolean isClientUrl(String url) {
        return false;
    }

    /** The page URL an O2O scan code leads to; null when the code gives none. */
    public static String handleO2OClientScanResult(String scanResult) {
        return null;
    }
}
