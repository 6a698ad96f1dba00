/*
 * Loads reading-record pages through ReadRecordHelper.loadRecords on an AsyncTask background
 * thread, then hands the outcome to the inherited onSuccess or onFailure2 from onPostExecute on
 * the main thread.
 */
package com.galvovex.product.memberCenter.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.fragments.MyReadRecordListFragment;
import com.galvovex.product.util.ReadRecordHelper;

import java.util.List;

public class ReadRecordPresenter extends PagedListPresenter {
    public ReadRecordPresenter(Context context, MyReadRecordListFragment view , ReaderApplication application) {
        super(context, view, application);
    }

    @Override
    protected void loadPage(int page) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return ReadRecordHelper.loadRecords(context, application,page,ReadRecordPresenter.this);
            }

            @Override
            protected void onPostExecute(Object o) {
                // Any List, including an empty one, goes to onSuccess. Anything else reports
                // failure with a null message only for page 0, so a later page that fails produces
                // no callback.
                if (o instanceof List) {
                    onSuccess((List) o);
                } else {
                    if (page==0) {
                        onFailure2(null);
                    }
                }
            }
        }.execute();
    }
}
