// Stand-in for the Pili player (com.pili.pldroid.player), which no registry serves.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    /** true when the error was dealt with. */
    boolean onError(int errorCode);
}
