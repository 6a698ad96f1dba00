// Stand-in for the cloud client SDK (com.dravator.client), which no registry serves.
package com.dravator.client.callback;

public interface O2OAsyncUIDCallback {
    /** The signed-in user's id, or null for nobody. */
    void setUserId(String userId);
}
