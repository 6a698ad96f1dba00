package com.galvovex.product.digital;

/**
 * Cache keys shared by the audio player's floating window.
 */
public class DigitalConstants {

    /**
     * Set to true once the audio service is bound and may float.
     */
    public static final String FLOAT_FLAG = "audio_float_flag";

    /**
     * "1" once the user has been sent to the overlay permission screen.
     */
    public static final String WINDOW_FLAG = "audio_window_flag";
}
