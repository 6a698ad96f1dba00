// Stand-in for SimpleCropView (com.isseiaoki.simplecropview), which no registry serves.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
