/*
 * Shows a list of string maps passed in the launch Bundle under "list", titled by the "columnName"
 * argument. initArguments stores the Bundle and initListeners reads it, building the adapter from
 * the list, so that order is required.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.adapter.OfflineDownloadArticlesAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineDownloadMoreActivity extends BaseActivity {
    private Bundle arguments;

    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;

    @Bind(R.id.offline_more_list)
    ListView listView;

    private ArrayList<HashMap<String,String>> dataList;

    private OfflineDownloadArticlesAdapter adapter;

    @Override
    protected void initListeners() {
        // Bundle.getString returns the given default when the key is absent or maps to null.
        String columnName = arguments.getString("columnName", "离线下载");
        tvHomeTitle.setText(columnName);
        // The cast is unchecked: "list" must hold an ArrayList of HashMap<String,String>, and a
        // missing key yields null here.
        dataList = (ArrayList<HashMap<String, String>>) arguments.getSerializable("list");
        // context is inherited from the base activity.
        adapter = new OfflineDownloadArticlesAdapter(context, dataList, true);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.offline_download_more_acitivty;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initData() {

    }
}
