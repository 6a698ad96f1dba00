/*
 * Shows the fonts the user can pick, downloads a font when its row is tapped and makes a
 * downloaded font the app font. initData loads the saved FontType rows and finds the one in use.
 * initListeners asks the config presenter for the server font list, which arrives in showConfig
 * and is merged into storage. A tapped font that is not downloaded starts a download, whose
 * progress and result come back through showProgress and onDownloadFinished; a downloaded font
 * goes to switchFont. Both paths post an IndexedLabel event with position 1, which refreshEvent
 * turns into an adapter refresh on the main thread.
 */
package com.galvovex.product.memberCenter.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.sugar.FontType;
import com.galvovex.product.memberCenter.event.CodeRecord;
import com.galvovex.product.memberCenter.event.IndexedLabel;
import com.galvovex.product.memberCenter.adapter.FontTypeAdapter;
import com.galvovex.product.memberCenter.presenter.DownloadPresenter;
import com.galvovex.product.memberCenter.view.SettingsView;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.welcome.base.ConfigView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.presenter.Presenter;
import com.galvovex.product.welcome.presenter.SplashPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 字体设置
 */
public class FontTypeActivity extends BaseActivity implements SettingsView,ConfigView {

    @Bind(R.id.btn_back)
    FrameLayout backBtn;
    private ConfigResponse config;
    @Bind(R.id.font_type_recycler)
    RecyclerView typeListView;
    private FontTypeAdapter typeAdapter;
    @Bind(R.id.title_view_title)
    TextView title;
    @Bind(R.id.AppAwareHeader)
    RelativeLayout AppAwareHeader;
    private DownloadPresenter downloadPresenter;
    private List<FontType> fontTypes = new ArrayList<>();
    private Presenter presenter = null;
    /**
     * Status codes stored on each FontType. The click handler acts only on 0 and 1, so a tap on
     * the font in use does nothing.
     */
    private int statusDownloading = 3;
    private int statusInUse = 2; // 当前使用
    private int statusDownloaded = 1; // 已下载
    private int statusNotDownloaded = 0; // 未下载
    /**
     * Position of the font in use. switchFont sets that row back to downloaded before it marks the
     * new row as in use.
     */
    int lastSelectedIndex;
    /**
     * Position of the font being downloaded; showProgress and onDownloadFinished use it to find the
     * row and the list entry to update.
     */
    int downloadingIndex = 0;
    /**
     * Set by onDownloadStarted when a download starts and cleared by onDownloadFinished, so only
     * one download runs at a time.
     */
    private boolean downloading = false;

    @Override
    protected void initData() {
        downloadPresenter = new DownloadPresenter(this);
        // Paired with unregister in onDestroy; refreshEvent only receives the refresh posts while
        // the activity is registered.
        EventBus.getDefault().register(this);
        if (presenter == null) {
            presenter = new SplashPresenterImpl(context, this);
        }
        // Loads every saved font. The loop keeps the last position whose status is in use, or 0 if
        // no row is in use.
        fontTypes = FontType.listAll(FontType.class);
        for (int i = 0; i < fontTypes.size(); i ++) {
            if (fontTypes.get(i).status == statusInUse) {
                lastSelectedIndex = i;
            }
        }
    }

    @Override
    protected void initListeners() {
        // The presenter's result comes back through showConfig, which passes the merged list to
        // the adapter created below.
        presenter.load();
        title.setText("设置字体");
        typeListView.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new FontTypeAdapter(this, fontTypes);
        typeListView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new FontTypeAdapter.FontTypeClickListener() {
            @Override
            public void onItemClick(int position) {
                final FontType type = fontTypes.get(position);
                // Only one download can run at a time; a tap during a download just shows a toast.
                if (downloading) {
                    ToastUtils.showShort(FontTypeActivity.this,"有字体正在下载中，请稍后重试");
                    return;
                }
                if (type.status == statusNotDownloaded) { // 0,未下载
                    downloadingIndex = position;
                    downloadPresenter.download(type.url);
                } else if (type.status == statusDownloaded) { // 1,下载完成
                    switchFont(position);
                }
            }
        });
    }

    /**
     * Makes the font at position the app font. The file name is the part of its url after the last
     * slash, so a url ending in /fonts/a.ttf gives a.ttf; an empty or null url is passed on
     * unchanged. The method then moves the stored in-use status from the old row to the new one,
     * reapplies the typeface to the header and reloads the list before it posts the refresh.
     */
    private void switchFont(int position) {
        String url = fontTypes.get(position).getUrl();
        String name;
        if (!TextUtils.isEmpty(url) && url != null) {
            name = (String) url.subSequence(url.lastIndexOf("/") + 1,url.length());
        } else {
            name = url;
        }
        // 切换
        readApp.changeFont(name,fontTypes.get(position).getName());
        // Posts a CodeRecord with code 2 and the font's name to any subscribers.
        EventBus.getDefault().post(new CodeRecord(2,fontTypes.get(position).getName()));
        // The statuses are changed on copies loaded by id, not on the list entries, so the list is
        // reloaded below to pick up both saves.
        FontType type = FontType.findById(FontType.class,fontTypes.get(lastSelectedIndex).getId());
        type.status = statusDownloaded;
        type.save();
        FontType typeCurrent = FontType.findById(FontType.class,fontTypes.get(position).getId());
        typeCurrent.status = statusInUse;
        typeCurrent.save();
        ThemeUtils.applyTypeface(context,AppAwareHeader,readApp.getTypeface());
        // 记住,列表中第一个是index=0
        lastSelectedIndex = position;
        // Reloaded so that the refresh posted next gives the adapter the saved statuses.
        fontTypes = FontType.listAll(FontType.class);
        EventBus.getDefault().post(new IndexedLabel(1,"刷新")); // 切换后刷新数据
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_font_type;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        downloading = false;
    }

    @Override
    public void showConfig(ConfigResponse configResponse) {
        if (configResponse != null) {
            this.config = configResponse;
            if (configResponse.getSiteConfig() != null) {
                if (configResponse.getSiteConfig().getFont() != null) {
                    if (configResponse.getSiteConfig().getFont().getList() != null) {
                        List<FontType> fonts = configResponse.getSiteConfig().getFont().getList();
                        // 首次加载时在首位加入系统默认字体并保存
                        if (fontTypes.size() == 0) {
                            fontTypes.addAll(fonts);
                            // The default entry is saved as in use, and the loop saves every
                            // server font as not downloaded, so after the first load only index 0
                            // is in use.
                            FontType type = new FontType("系统默认", "", statusInUse, "FZLTXHK-GBK_YS.ttf");
                            fontTypes.add(0,type);
                            for (int i = 0; i < fontTypes.size(); i ++) {
                                FontType type1 = fontTypes.get(i);
                                if (i > 0) {
                                    type1.status = statusNotDownloaded;
                                }
                                type1.save();
                            }
                        }else {
                            // Later loads: the server font at index i is compared with the saved
                            // row whose id is i + 2, and it is saved (over that row when it exists)
                            // only when that row is missing or has a different name.
                            for (int i =0; i < fonts.size(); i ++) {
                                // For example, the first server font (i = 0) is checked against id
                                // 2 and the third against id 4.
                                FontType type = FontType.findById(FontType.class, i+2);
                                if (type == null) {
                                    fonts.get(i).save();
                                } else {
                                    if (type.name.equals(fonts.get(i).name)) {
                                        continue;
                                    } else {
                                        fonts.get(i).setId(type.getId());
                                        fonts.get(i).save();
                                    }

                                }
                            }
                            // Reloaded only in this branch; on the first load the list already
                            // holds the objects that were just saved.
                            fontTypes = FontType.listAll(FontType.class);
                        }
                    }
                }

            }
        }
        typeAdapter.setFontTypes(fontTypes);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onDownloadStarted() {
        downloading = true;
    }

    @Override
    public void showProgress(int count) {
        // Finds the downloading row by its adapter position; nothing is shown while it is off screen.
        RecyclerView.ViewHolder holder = typeListView.findViewHolderForAdapterPosition(downloadingIndex);
        if (holder == null) {
            return;
        }
        // Writes the percentage into the row's status text; a count of 45 shows "45%".
        TextView textView = (TextView) holder.itemView.findViewById(R.id.type_status);
        textView.setText(count + "%");
    }

    @Override
    public void onDownloadFinished(boolean succ) {
        downloading = false;
        if (succ) {
            FontType type = FontType.findById(FontType.class,downloadingIndex + 1);
            type.status = statusDownloaded;
            type.save();
            fontTypes.get(downloadingIndex).status = statusDownloaded;
        } else {
            fontTypes.get(downloadingIndex).status = statusNotDownloaded;
            ToastUtils.showShort(this,"下载失败");
        }
        EventBus.getDefault().post(new IndexedLabel(1,"刷新"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(IndexedLabel indexedLabel) {
        if (indexedLabel.position == 1) {
            typeAdapter.setFontTypes(fontTypes);
        }

    }
}
