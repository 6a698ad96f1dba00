// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
package com.iflytek.cloud;

public interface InitListener {
    /** code 0: ready; anything else: the engine cannot be used. */
    void onInit(int code);
}
