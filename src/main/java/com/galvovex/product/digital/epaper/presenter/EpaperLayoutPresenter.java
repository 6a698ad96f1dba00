/*
 * Loads the e-paper list through EpaperRepository and hands it to an attached EpaperView, toggling
 * its loading indicator around the request. A failure is shown as a null response. The requested
 * index and date are stored, and the last successful response is kept in response.
 */
package com.galvovex.product.digital.epaper.presenter;

import com.galvovex.product.digital.callback.EpaperRepository;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.epaper.view.EpaperView;
import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;

public class EpaperLayoutPresenter implements EpaperPresenter<EPaperResponse>{

    private EpaperView view;
    private int layoutIndex;
    private String date;
    EPaperResponse response;
    @Override
    public void loadEpaper(final int layoutIndex, String date) {
        // The callbacks read the field, not the parameter. If loadEpaper is called again before an
        // earlier request returns, that earlier result is shown with the newer index.
        this.layoutIndex=layoutIndex;
        this.date=date;
        EpaperRepository.getInstance().loadEpaperList(new LoadCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                if (view!=null) {
                    view.showLoading(true);
                }

            }

            @Override
            public void onSuccess(EPaperResponse t) {
                // Stored before the view check, so a response that arrives while detached is still
                // kept.
                response=t;
                if (view != null) {
                    view.showLoading(false);
                    view.showEpaper(t,EpaperLayoutPresenter.this.layoutIndex);
                }
            }

            @Override
            public void onFailure2(EPaperResponse t) {
                // The view gets null instead of data and must treat that as a failed load.
                if (view!=null) {
                    view.showLoading(false);
                    view.showEpaper(null,EpaperLayoutPresenter.this.layoutIndex);
                }

            }
        });
    }

    @Override
    public void attachView(EpaperView view) {
        this.view=view;
    }

    @Override
    public void detachView() {
        this.view=null;
    }
}
