// Stand-in for the Pili player (com.pili.pldroid.player), which no registry serves.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    /** preparedTime: milliseconds from setVideoPath to ready. */
    void onPrepared(int preparedTime);
}
