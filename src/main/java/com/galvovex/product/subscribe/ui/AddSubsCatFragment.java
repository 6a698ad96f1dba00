/*
 * Shows a two-pane self-media picker: the left list holds the categories passed in the arguments,
 * and the right list holds the self-media entries of the selected category. initArguments fills
 * the categories first. initViewsAndEvents then reads the account, creates the presenter,
 * registers this fragment with it and requests the first category's entries. Results come back
 * through onSelfMediaLoaded for a fresh list, onSelfMediaChanged for appended pages and
 * onEntityChosen for subscribe and cancel replies. Each right row picks its add or cancel button
 * from ReaderApplication's subscribedXY list, so refreshing the adapter redraws that state.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.callback.EntityCallback;
import com.galvovex.product.subscribe.callback.SubscribeCallback;
import com.galvovex.product.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加载自媒体订阅列表的 Fragment
 */

public class AddSubsCatFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener,
        SubscribeCallback, EntityCallback {

    /**
     * Created in initViewsAndEvents; every load, subscribe and cancel request goes through it, so
     * it is null before that method runs.
     */
    private AddSubscribePresenter presenter;

    /**
     * The three list and progress fields are filled by the generated view binder and set back to
     * null when it unbinds.
     */
    @Bind(R.id.addsubscribe_newslist1)
    ListView listViewLeft;

    @Bind(R.id.addsubscribe_right_progressbar)
    NfProgressBar progressBar;

    @Bind(R.id.addsubscribe_newslist2)
    ListViewOfNews listViewRight;

    /**
     * leftAdapter exists only when categories were passed in; rightAdapter is created by the first
     * result that carries a non-null entry list.
     */
    private CatAdapter leftAdapter;
    private SelfMediaAdapter rightAdapter;

    private String logTag = "AddSubsCatFragment";
    /**
     * Index of the highlighted category, read by CatAdapter for its highlight and by
     * onGetBottomData to pick the category whose entries are extended. Starting at 0 matches the
     * first category that initViewsAndEvents loads.
     */
    private int selectedCatIndex = 0;
    private int currentPage = 0;

    /**
     * Replaced by the argument list; if the key is absent, getSerializable returns null, which is
     * why later code checks it for null.
     */
    private ArrayList<CatBean.ChildrenEntity> catEntities = new ArrayList<>();
    /**
     * The entries currently shown for the selected category; its size is the offset passed when
     * more entries are requested.
     */
    private ArrayList<XYSelfMediaBean.XYEntity> xyEntities = new ArrayList<>();

    /**
     * Defaults kept when no member is logged in; they are sent with subscribe and cancel requests.
     */
    private String uid = "0";
    private String nickname = "";
    private String deviceId = "";

    @Override
    public void showCats(ArrayList<CatBean> catBean) {

    }

    @Override
    public void setCurrentPage(int currentPage) {
        // A category click resets this to 0 before reloading, so a value set here lasts only until
        // the next category change.
        this.currentPage = currentPage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.addsubscat_fragment;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // A null bundle leaves catEntities as its initial empty list.
        if (null != arguments) {
            catEntities = (ArrayList<CatBean.ChildrenEntity>) arguments.getSerializable("childEntitys");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // rightAdapter is still null until the first result arrives; redrawing re-runs
        // isSubscribed for each visible row, so button states follow the current subscribed list.
        if (null != rightAdapter) {
            rightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        bindListView(listViewRight, this);

        // 取出用户信息
        Account val = getAccount();
        // A missing account or member keeps uid "0" and an empty nickname.
        if (null != val) {
            Account.MemberEntity entity = val.getMember();
            if (null != entity) {
                uid = entity.getUid();
                nickname = entity.getNickname();
            }
        }

        deviceId = CommonUtils.getUserOtherId(context);

        // The fragment is registered with the presenter before the first load below, so there is a
        // receiver when results arrive.
        presenter = new AddSubscribePresenter(context, readApp);
        presenter.setView(this);
        presenter.setResultView(this);

        // 有数据
        if (null != catEntities && catEntities.size() > 0) {
            leftAdapter = new CatAdapter(catEntities);
            listViewLeft.setAdapter(leftAdapter);
            // Page 0 of the first category matches the initial selectedCatIndex of 0.
            presenter.loadSelfMedia(catEntities.get(0).getCatID(), 0);
        } else {
            // With no categories, leftAdapter stays null and nothing is loaded into the right
            // list.
            ToastUtils.showShort(context, "没有数据");
        }

        listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The size check also guarantees that leftAdapter was created. Example: with 3
                // categories, tapping position 2 sets selectedCatIndex to 2, and the notify
                // re-runs CatAdapter.getView so the highlight moves before that category's page 0
                // is requested.
                if (null != catEntities && catEntities.size() > 0 && position < catEntities.size()) {
                    selectedCatIndex = position;
                    currentPage = 0;
                    leftAdapter.notifyDataSetChanged();

                    CatBean.ChildrenEntity entity = catEntities.get(position);
                    if (null != entity) {
                        presenter.loadSelfMedia(entity.getCatID(), currentPage);
                    }
                }
            }
        });
    }

    @Override
    public void onSelfMediaLoaded(XYSelfMediaBean bean) {
        // A null bean or null entry list leaves both the adapter and xyEntities unchanged.
        if (null != bean && null != bean.getXys()) {
            ArrayList<XYSelfMediaBean.XYEntity> tempList = bean.getXys();

            if (null != rightAdapter) {
                // The adapter keeps tempList itself, while xyEntities receives a separate copy of
                // its items below.
                rightAdapter.setItems(tempList);
                rightAdapter.notifyDataSetChanged();
            } else {
                rightAdapter = new SelfMediaAdapter(tempList);
                rightAdapter.notifyDataSetChanged();
                listViewRight.setAdapter(rightAdapter);
            }

            // Clearing and refilling makes the size of xyEntities equal the fresh page. Example: a
            // 20-entry page leaves the size at 20, so the next bottom request asks for offset 20.
            xyEntities.clear();
            if (null != tempList && tempList.size() > 0) {
                xyEntities.addAll(tempList);
            }
        }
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
    public void onHasMoreChanged(boolean hasMore) {
        updateFooterState(hasMore, catEntities.size());
    }

    @Override
    public void onGetBottomData() {
        // Without a network connection, finishRefresh ends the pending bottom load and no request
        // is sent.
        if (InfoHelper.checkNetWork(context)) {
            if (null != catEntities && catEntities.size() > 0 && selectedCatIndex < catEntities.size()) {
                // More items are requested only once at least 20 self-media entries have been loaded.
                if (null != xyEntities && xyEntities.size() >= 20) {
                    // Example: with 20 entries shown in category index 1, this requests more
                    // entries for that category's catID starting at offset 20.
                    presenter.loadMoreSelfMedia(catEntities.get(selectedCatIndex).getCatID(), xyEntities.size());
                }
            }
        } else {
            listViewRight.finishRefresh();
        }
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onSelfMediaChanged(XYSelfMediaBean bean) {

        // An empty or missing page is ignored, so the list and the offset stay as they were.
        if (null != bean && null != bean.getXys() && bean.getXys().size() > 0) {

            ArrayList<XYSelfMediaBean.XYEntity> tempList = bean.getXys();

            if (null != tempList && tempList.size() > 0) {
                // Example: 20 shown plus 15 new gives 35 entries, and the next bottom request uses
                // offset 35.
                xyEntities.addAll(tempList);
            }

            if (null != rightAdapter) {
                // From here on the adapter shows xyEntities itself, not the page list that
                // onSelfMediaLoaded gave it.
                rightAdapter.setItems(xyEntities);
                rightAdapter.notifyDataSetChanged();
            } else {
                rightAdapter = new SelfMediaAdapter(xyEntities);
                rightAdapter.notifyDataSetChanged();
                listViewRight.setAdapter(rightAdapter);
            }
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onEntityChosen(String type, XYSelfMediaBean.XYEntity entity, HashMap<String, String> map) {

        // A null or empty map shows the request-failed toast; a non-empty map without a "success"
        // key shows nothing.
        if (null != map && map.size() > 0) {
            if (map.containsKey("success")) {
                String value = map.get("success");
                // Only the exact string "true" counts as success; the type must be exactly "Add"
                // or "Cancle", and any other type produces no toast.
                if (!StringUtils.isBlank(value) && "true".equals(value)) {
                    if ("Add".equals(type)) {
                        ToastUtils.showShort(context, "订阅成功");
                        Log.i(logTag, "onPostExecute: tempColumn:" + entity);
                        // The entity is added to the application's subscribed list before the
                        // redraw, so its row can switch to the cancel button.
                        readApp.subscribedXY.add(entity);
                        rightAdapter.notifyDataSetChanged();
                    } else if ("Cancle".equals(type)) {
                        ToastUtils.showShort(context, "取消订阅成功");
                        Log.i(logTag, "onPostExecute: tempColumn:" + entity);
                        // The removal happens before the redraw, so the row can switch back to the
                        // add button.
                        com.galvovex.product.subscribe.ui.SubscriptionRemover.removeSubscription(entity);
                        rightAdapter.notifyDataSetChanged();
                    }
                } else {
                    if ("Add".equals(type)) {
                        ToastUtils.showShort(context, "订阅失败，请重试");
                    } else if ("Cancle".equals(type)) {
                        ToastUtils.showShort(context, "取消订阅失败，请重试");
                    }
                }
            }
        } else {
            ToastUtils.showShort(context, "请求失败");
        }
    }

    /**
     * Matches by xyID, not by object identity, so a different object with the same xyID counts as
     * subscribed. Null entries and a null argument never match; the scan is linear over the whole
     * list.
     */
    private boolean isSubscribed(XYSelfMediaBean.XYEntity xyEntity) {

        // 判断是否已订阅该自媒体
        for (XYSelfMediaBean.XYEntity entity : ReaderApplication.getInstance().subscribedXY) {
            if (null != entity && null != xyEntity && entity.getXyID().equals(xyEntity.getXyID())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 自媒体的 adapter
     */
    private class SelfMediaAdapter extends BaseAdapter {

        /**
         * Holds the list passed to it rather than a copy, so changes to that list appear after the
         * next notifyDataSetChanged.
         */
        private ArrayList<XYSelfMediaBean.XYEntity> items = new ArrayList<>();

        public SelfMediaAdapter(ArrayList<XYSelfMediaBean.XYEntity> entities) {
            this.items = entities;
        }

        public void setItems(ArrayList<XYSelfMediaBean.XYEntity> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.addsubscribe_right, null);
            LinearLayout lin_right_column = (LinearLayout) view.findViewById(R.id.addsubscribe_right_column);
            ImageView imageView = ((ImageView) view.findViewById(R.id.addsubscribe_right_column_image));
            TextView textView_column_name = (TextView) view.findViewById(R.id.addsubscribe_right_column_name);
            TextView textView_column_count = (TextView) view.findViewById(R.id.addsubscribe_right_column_count);
            ImageView addBtn = (ImageView) view.findViewById(R.id.addsubscribe_right_add);
            ImageView cancelBtn = (ImageView) view.findViewById(R.id.addsubscribe_right_cancel);

            // A null entry gets a row with no text, no image and no click handlers.
            final XYSelfMediaBean.XYEntity entity = items.get(position);
            if (null != entity) {
                String name = entity.getTopic();
                String description = entity.getDescription();
                // Only one of the two buttons is visible at a time, chosen by isSubscribed.
                if (isSubscribed(entity)) {
                    addBtn.setVisibility(View.GONE);
                    cancelBtn.setVisibility(View.VISIBLE);
                } else {
                    addBtn.setVisibility(View.VISIBLE);
                    cancelBtn.setVisibility(View.GONE);
                }

                textView_column_name.setText(name);
                textView_column_count.setText(description);
                String icon = entity.getIcon();
                // When settingsHelper.isEditing is true, the icon is fetched only if isWifi is
                // also true, and the placeholder is shown otherwise. When isEditing is false, the
                // icon is always fetched, with Glide caching it on disk and showing the
                // placeholder until it loads.
                if(readApp.settingsHelper.isEditing) {
                    if(readApp.settingsHelper.isWifi) {
                        Glide.with(context).load(icon).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.default_image).into(imageView);
                    }else{
                        imageView.setImageResource(R.drawable.default_image);
                    }
                }else{
                    Glide.with(context).load(icon).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_image).into(imageView);
                }

                // Tapping the row body opens the detail screen, passing both the xyID string and
                // the whole serializable entity.
                lin_right_column.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(logTag, "onClick: 进入自媒体");
                        Intent intent = new Intent(context, SelfMediaSubscribeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("xyID", entity.getXyID());
                        bundle.putSerializable("entity", entity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                addBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readApp.isLogged = true;
                        // columnId is used only in the log line; an xyID that is not a number
                        // throws NumberFormatException here, before the presenter call.
                        int columnId = Integer.parseInt(entity.getXyID());
                        Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId);
                        // Sends the uid, nickname and deviceId that were read in
                        // initViewsAndEvents.
                        presenter.subscribeColumn(entity, uid, nickname, deviceId);
                    }
                });

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readApp.isLogged = true;
                        int columnId = Integer.parseInt(entity.getXyID());
                        Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId);
                        // The cancel request carries uid and deviceId but no nickname.
                        presenter.cancelSubscribe(entity, uid, deviceId);
                    }
                });
            }

            return view;
        }
    }

    /**
     * Adapter for the left category list; it shares the catEntities list it receives.
     */
    private class CatAdapter extends BaseAdapter {

        private ArrayList<CatBean.ChildrenEntity> items = new ArrayList<>();

        public CatAdapter(ArrayList<CatBean.ChildrenEntity> entities) {
            this.items = entities;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.addsubscribe_left, null);
            TextView textView = (TextView) view.findViewById(R.id.addsubscribe_left_text);
            View view_line = view.findViewById(R.id.addsubscribe_left_bottom);

            CatBean.ChildrenEntity entity = items.get(position);
            if (null != entity) {
                String name = entity.getCatName();
                textView.setText(name);
            }

            // The selected row gets the darker text colour and a visible bottom line tinted with
            // themeColor, which must be a colour string that Color.parseColor accepts. Other rows
            // hide the line with INVISIBLE, which still reserves its space, so row heights stay
            // the same.
            if (selectedCatIndex == position) {
                textView.setTextColor(getResources().getColor(R.color.text_color_333));
                view_line.setVisibility(View.VISIBLE);
                view_line.setBackgroundColor(Color.parseColor(themeColor));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_color_999));
                view_line.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }

}
