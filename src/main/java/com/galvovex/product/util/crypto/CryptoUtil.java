package com.galvovex.product.util.crypto;

import android.util.Base64;

/**
 * Packs request data (JSON bytes) into the text form links carry in their "data" parameter.
 */
public class CryptoUtil {

    /**
     * Base64 of the bytes, on one line.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
