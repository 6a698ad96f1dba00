/*
 * Adapts the repository's paper-list callback to this package's LoadCallback. onStart reports
 * loading; a result first ends loading, then delivers either the response or an error. The
 * callback field is read at each event, so clearing it before a result arrives drops that result
 * silently.
 */
package com.galvovex.product.digital.epaperhistory.loader;

import com.galvovex.product.digital.callback.EpaperRepository;
import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.product.digital.epaperhistory.callback.LoadCallback;

public class HistoryLoaderImpl implements HistoryLoader<EPaperResponse> {

    private LoadCallback<EPaperResponse> callback;

    @Override
    public void load() {
        EpaperRepository.getInstance().loadEpaperList(new com.galvovex.product.digital.callback.LoadCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onLoading(true);
                }
            }

            @Override
            public void onSuccess(EPaperResponse response) {
                if (callback != null) {
                    callback.onLoading(false);
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure2(EPaperResponse response) {
                if (callback != null) {
                    callback.onLoading(false);
                    // The failure response is dropped, and only a Throwable with no message
                    // reaches the caller.
                    callback.onError(new Throwable());
                }
            }
        });
    }

    @Override
    public void setCallback(LoadCallback<EPaperResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void clear() {
        callback = null;
    }
}
