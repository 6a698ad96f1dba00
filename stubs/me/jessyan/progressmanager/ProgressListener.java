// Stand-in for ProgressManager (me.jessyan.progressmanager), which no registry serves.
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    /** The request whose progress had this id failed. */
    void onError(long id, Exception e);
}
