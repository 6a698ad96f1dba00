// Stand-in for the Pili player (com.pili.pldroid.player), which no registry serves.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
