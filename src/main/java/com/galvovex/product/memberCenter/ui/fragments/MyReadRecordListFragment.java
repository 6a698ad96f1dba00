/*
 * Shows the stored reading history as a list, lets the user tick rows or clear everything after a
 * confirm dialog, and opens a tapped record in the screen that matches its article type. The base
 * list fragment gets its presenter and adapter from the two factory methods. The adapter wraps the
 * base class's items list itself, so removing entries from items and then calling
 * notifyDataSetChanged updates the rows. Edit state is kept in editMode, clearAll and
 * selectedRecords, which the edit buttons and dialog callbacks write and getView reads on every
 * row bind. bindViews must run before initViewsAndEvents, or no editing listeners are attached.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.bean.sugar.ReadRecord;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.memberCenter.presenter.ReadRecordPresenter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ReadRecordHelper;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class MyReadRecordListFragment extends BaseListFragment {
    private String logTag = "MyReadRecordListFragment";
    private TextView cancelButton;
    private View selectBar;
    private LinearLayout bottomBar;
    private ImageView editButton;
    private TextView clearAllButton;
    private TextView deleteButton;
    /**
     * Holds the records ticked in edit mode. It is emptied when edit mode starts and when either
     * dialog button is pressed. Its size feeds the delete button label and the dialog text.
     */
    private ArrayList<ReadRecord> selectedRecords = new ArrayList<>();
    /**
     * Set by the edit and cancel buttons. getView shows the tick icons only while this is true.
     */
    private boolean editMode;
    /**
     * Passed to showClearDialog, which builds a new builder when its parameter is null. Assigning
     * that parameter leaves this field unchanged, so the field stays null and each dialog gets a
     * fresh builder.
     */
    private MaterialDialog.Builder dialogBuilder;
    /**
     * True from a clear-all tap until either dialog button is pressed. While it is true, getView
     * draws every row as ticked.
     */
    private boolean clearAll = false;
    /**
     * Kept as the concrete type so the button and dialog listeners can redraw the rows.
     */
    private ReadRecordAdapter recordAdapter;

    @Override
    protected PagedListPresenter createPresenter() {
        // The presenter receives this fragment as its view along with the application object.
        return new ReadRecordPresenter(context, this, readApp);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps a reference to the base items list rather than a copy. Deletions from
        // items therefore show up in the rows once notifyDataSetChanged is called.
        recordAdapter = new ReadRecordAdapter(context, items);
        return recordAdapter;
    }

    /**
     * Called before initViewsAndEvents, which sets listeners on these views; a host without them
     * (a tab of the reading-history host) shows the list without editing.
     */
    public void bindViews(ImageView editButton, TextView cancelButton, View selectBar,
                          LinearLayout bottomBar, TextView clearAllButton, TextView deleteButton) {
        this.editButton = editButton;
        this.cancelButton = cancelButton;
        this.selectBar = selectBar;
        this.bottomBar = bottomBar;
        this.clearAllButton = clearAllButton;
        this.deleteButton = deleteButton;
    }

    private void applyThemeColor() {
        // themeColor must be a string that Color.parseColor accepts; otherwise it throws
        // IllegalArgumentException.
        cancelButton.setTextColor(Color.parseColor(themeColor));
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // With no edit views bound, no listeners are set and editMode stays false, so rows never
        // show tick icons.
        if (editButton == null) {
            return;
        }
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry into edit mode starts with an empty selection and the plain delete
                // label.
                selectedRecords.clear();
                deleteButton.setText(" 删除 ");
                applyThemeColor();
                editButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                selectBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                editMode = true;
                recordAdapter.notifyDataSetChanged();
            }
        });
        // Cancelling hides the edit bars but keeps selectedRecords; the selection is only emptied
        // when edit mode is entered again.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                selectBar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                editMode = false;
                recordAdapter.notifyDataSetChanged();
            }
        });

        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(logTag, "onClick: 点击了一键清除");
                // The flag is set before the dialog opens, so the redraw ticks every row while the
                // dialog is shown. Both dialog buttons set it back to false.
                clearAll = true;
                recordAdapter.notifyDataSetChanged();
                showClearDialog(context, dialogBuilder, clearAll);

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(logTag, "onClick: 点击了删除按钮");
                //弹窗之后删除
                if (selectedRecords == null || selectedRecords.size() <= 0) {
                    ToastUtils.showShort(context, "请选择要删除的内容");
                } else {
                    clearAll = false;
                    showClearDialog(context, dialogBuilder, clearAll);
                }

            }
        });

    }

    private void openNewsDetail(HashMap<String, String> newsDetail, String imageUrl) {

        // The column id is sent both as an int and, with an empty string appended, as a string
        // under different keys.
        int column_Id = MapUtils.getInt(newsDetail, "colID");

        // 事件统计 -- 将新闻ID提交
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleClickFull(MapUtils.getString(newsDetail, "fileId"), "",
                false);
        EventReporter.getInstance(readApp).submitViewEvent(MapUtils.getString(newsDetail, "fileId"),"");
        // 推送阅读次数
        readApp.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, MapUtils.getString(newsDetail, "fileId"));
        // The analytics and task reports above are sent before the detail screen opens. The same
        // fileId is sent under both "theNewsID" and "news_id".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);// 新闻图片
        bundle.putString("columnId", column_Id + "");// 栏目ID
        String extProperty = MapUtils.getString(newsDetail, "extproperty");
        bundle.putBoolean("isScore", false);// 是否能获取积分
        bundle.putInt("totalCounter", 0);
        bundle.putInt("theNewsID", MapUtils.getInt(newsDetail, "fileId"));
        bundle.putInt("thisParentColumnId", column_Id);
        bundle.putInt("countPraise", MapUtils.getInt(newsDetail, "countPraise"));
        bundle.putString("thisParentColumnName", column_Id + "");
        bundle.putString("fullNodeName", "");
        bundle.putInt("news_id", MapUtils.getInt(newsDetail, "fileId"));
        bundle.putInt("column_id", column_Id);
        bundle.putString("leftImageUrl", imageUrl);
        bundle.putString("theTitle", MapUtils.getString(newsDetail, "title"));

        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    private void openLivingDetail(HashMap<String, String> newsDetail) {
        EventReporter.getInstance(readApp).submitViewEvent(MapUtils.getString(newsDetail, "fileId"),"");
        readApp.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, MapUtils.getString(newsDetail, "fileId"));
        SeeLiving mSeeLiving = new SeeLiving();
        mSeeLiving.countPraise = MapUtils.getInt(newsDetail, "countPraise");
        // The live item's own id comes from "linkID", while the "newsid" extra below is parsed
        // from "fileId".
        mSeeLiving.fileId = MapUtils.getString(newsDetail, "linkID");
        mSeeLiving.title = MapUtils.getString(newsDetail, "title");
        mSeeLiving.publishtime = MapUtils.getString(newsDetail, "publishtime");
        mSeeLiving.content = MapUtils.getString(newsDetail, "attAbstract");
        mSeeLiving.url = MapUtils.getString(newsDetail, "url");
        mSeeLiving.multimediaLink = MapUtils.getString(newsDetail, "multimediaLink");

        Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", mSeeLiving);
        bundle.putString("sourceType", "1");
        // Integer.valueOf throws NumberFormatException when fileId is not a decimal number.
        bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(newsDetail, "fileId")));
        bundle.putString("fullNodeName", "");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void openLinkPage(HashMap<String, String> newsDetail) {
        String url = MapUtils.getString(newsDetail, "contentUrl");

        if (url.startsWith("HTTP://")) {
            url = "http" + url.substring(4);
        } else if (url.startsWith("HTTPS://")) {
            url = "https" + url.substring(5);
        }

        Intent intent = new Intent(activity, LinkWebViewActivity.class);
        intent.putExtra("URL", url);

        Bundle bundle = new Bundle();
        // Vote pages carry their type between "vType=" and "&uid". For example,
        // "...vote.html?vType=0&uid=" yields "0". If "vType=" is absent, the offsets give a wrong
        // range; if "&uid" is absent, the type runs to the end of the URL.
        if (url.contains("vote.html?")) {
            String key = "vType=";

            int startIndex = url.lastIndexOf(key) + key.length();
            String suffix = "&uid";

            int endIndex = url.lastIndexOf(suffix);
            if (endIndex < 0) {
                endIndex = url.length();
            }
            String result = url.substring(startIndex, endIndex);
            // A vote of type "0" needs a login. Without one, the login screen opens and the link
            // page is not opened.
            if (result != null && result.equals("0")) {
                if (!ReaderApplication.isLogin) {
                    Toast.makeText(context, "请登录后再进行投票", Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity, NewLoginActivity.class));
                    return;
                }

                Account account = ReaderApplication.getInstance().getAccountInfo();
                // The user id is added only when both the account and its member are present.
                if (null != account && null != account.getMember()) {
                    bundle.putString("uid", account.getMember().getUserid());
                }
            }
        }
        // The share URL is the stored contentUrl, not the scheme-adjusted url given to the intent.
        bundle.putString("shareUrl", MapUtils.getString(newsDetail, "contentUrl"));
        bundle.putInt("theNewsID", MapUtils.getInt(newsDetail, "fileId"));
        bundle.putString("title", MapUtils.getString(newsDetail, "title"));
        bundle.putString("imageUrl", MapUtils.getString(newsDetail, "picSmall"));
        bundle.putString("title", MapUtils.getString(newsDetail, "title"));
        bundle.putString("fullNodeName", "");
        bundle.putString("isHasShare", "true");

        intent.putExtras(bundle);

        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    private void openImagePage(HashMap<String, String> newsDetail) {

        int column_id = MapUtils.getInt(newsDetail, "colID");
        // 事件统计 -- 将新闻ID提交
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleClickFull(MapUtils.getString(newsDetail, "fileId"), "",
                false);
        EventReporter.getInstance(readApp).submitViewEvent(MapUtils.getString(newsDetail,"fileId"), "");
        // 推送阅读次数
        readApp.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, MapUtils.getString(newsDetail,"fileId"));
        // As in openNewsDetail, analytics and the browse task are reported first. fileId is then
        // sent as a string under "fileId" and as an int under "news_id".
        final Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("shareUrl", MapUtils.getString(newsDetail,"shareUrl"));

        bundle.putString("theContentUrl", MapUtils.getString(newsDetail,"contentUrl"));
        bundle.putBoolean("isCollect", false);
        bundle.putString("fileId", MapUtils.getString(newsDetail,"fileId"));
        bundle.putString("columnId", column_id + "");
        bundle.putInt("theParentColumnId", column_id);
        bundle.putInt("countPraise", MapUtils.getInt(newsDetail,"countPraise"));
        bundle.putString("version", MapUtils.getString(newsDetail,"version"));
        bundle.putString("title", MapUtils.getString(newsDetail,"title"));
        bundle.putString("articleType", MapUtils.getString(newsDetail,"articleType"));
        bundle.putInt("news_id", MapUtils.getInt(newsDetail,"fileId"));
        bundle.putInt("column_id", column_id);

        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    private void openSpecialPage(HashMap<String, String> newsDetail) {
        // The special node id comes from "linkID", and the news id from "fileId". This screen is
        // started from the context rather than the activity.
        String specialnodeid = MapUtils.getString(newsDetail, "linkID");
        Intent intent = new Intent(context, XHSpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("specialnodeid", specialnodeid);// 专题id
        bundle.putString("title", MapUtils.getString(newsDetail, "title"));
        bundle.putInt("newsid", MapUtils.getInt(newsDetail, "fileId")); // 新闻id
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected void openArticle(HashMap<String, String> newsDetail) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", MapUtils.getInt(newsDetail, "fileId"));
        // The column id is always 0 here.
        bundle.putInt("column_id", 0);
        bundle.putString("theTitle", MapUtils.getString(newsDetail, "title"));
        bundle.putString("articleType", MapUtils.getString(newsDetail, "articleType"));
        bundle.putString("casNames", MapUtils.getString(newsDetail, "colName"));
        bundle.putString("liveInfo", MapUtils.getString(newsDetail, "info"));
        // Integer.valueOf throws NumberFormatException when linkID is not a decimal number.
        bundle.putInt("linkID", Integer.valueOf(MapUtils.getString(newsDetail, "linkID")));
        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }

    protected void openVideo(HashMap<String, String> newsDetail) {
        // Unlike the other openers, this one takes the full node name from the base class's
        // column, for both the analytics calls and the "fullNodeName" extra.
        int column_id = MapUtils.getInt(newsDetail, "colID");

        // 事件统计 -- 将新闻ID提交
        AnalyticsEventSubmitter.getInstance(ReaderApplication.getInstance())
                .reportArticleClickFull(MapUtils.getString(newsDetail, "fileId"), column.getFullNodeName(), false);
        EventReporter.getInstance(ReaderApplication.getInstance()).submitViewEvent(MapUtils.getString(newsDetail, "fileId"), column.getFullNodeName());
        // 推送阅读次数
        ReaderApplication.getInstance().taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, MapUtils.getString(newsDetail, "fileId"));

        // 播放视频
        Intent intent = new Intent(context, DetailVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", MapUtils.getString(newsDetail, "picSmall"));// 新闻图片
        bundle.putString("columnId", column_id + "");// 栏目ID
        String extProperty = MapUtils.getString(newsDetail, "extproperty");
        bundle.putInt("theNewsID", MapUtils.getInt(newsDetail, "fileId"));// 新闻id
        bundle.putInt("thisParentColumnId", column_id);// 栏目id
        bundle.putInt("countPraise", MapUtils.getInt(newsDetail, "countPraise"));
        bundle.putString("fullNodeName", column.getFullNodeName()); // 栏目全称
        bundle.putInt("news_id", MapUtils.getInt(newsDetail, "fileId"));
        bundle.putInt("column_id", column_id);
        bundle.putString("leftImageUrl", MapUtils.getString(newsDetail, "picSmall"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * The clearAll parameter decides both the dialog text and what the positive button deletes.
     * For example, with three selected records the text includes the count 3.
     */
    public void showClearDialog(final Context context, MaterialDialog.Builder dialogBuilder, final boolean clearAll) {
        if (dialogBuilder == null) {
            dialogBuilder = new MaterialDialog.Builder(context);
        }
        // In night mode the background and button colours switch to the night palette before the
        // content is set.
        if (isNight) {
            if (dialogBuilder != null) {
                dialogBuilder.backgroundColor(getResources().getColor(R.color.night_1E1E1E))
                        .contentColor(getResources().getColor(R.color.night_999999))
                        .negativeColor(getResources().getColor(R.color.night_999999))
                        .positiveColor(getResources().getColor(R.color.night_999999));
            }
        }
        dialogBuilder.content(clearAll ? "确认删除全部历史记录" : "确认删除" + selectedRecords.size() + "条历史记录")
                .negativeText("暂不").positiveText("清空").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                // The fragment's field must be reset explicitly, because the parameter of the same
                // name is only a copy. The list stays in edit mode with nothing ticked.
                MyReadRecordListFragment.this.clearAll = false;
                recordAdapter.notifyDataSetChanged();
                selectedRecords.clear();
                deleteButton.setText(" 删除 ");
                materialDialog.cancel();
            }
        }).onPositive(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                materialDialog.cancel();
                // This reads the parameter captured when the dialog was built, not the field.
                if (clearAll) {
                    // Stored records are cleared and items is emptied, so the list redraws with no
                    // rows.
                    ReadRecordHelper.clearRecords();
                    items.clear();
                } else {
                    // The size is read once before the loop; the loop changes items, not
                    // selectedRecords. For example, two ticked records mean two storage deletes
                    // and two removals from items, with removal going by equals.
                    int size = selectedRecords.size();
                    for (int i = 0; i < size; i++) {
                        ReadRecord.delete(selectedRecords.get(i));
                        items.remove(selectedRecords.get(i));
                    }
                }
                // The label, selection and flag are reset so the list redraws with nothing ticked.
                deleteButton.setText(" 删除 ");
                // The selection and the clear-all flag are reset once the delete is done.
                selectedRecords.clear();
                MyReadRecordListFragment.this.clearAll = false;
                recordAdapter.notifyDataSetChanged();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Rows are recycled, so getView sets every visibility, text and listener on each bind rather
     * than relying on earlier state.
     */
    public class ReadRecordAdapter extends BaseAdapter {
        protected Context context;
        protected List<ReadRecord> records;

        public ReadRecordAdapter(Context context, List<ReadRecord> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return null != records ? records.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ReadRecord record = records.get(position);
            ViewHolder holder;
            // A new row is inflated and its holder is stored in the view's tag only when there is
            // no recycled view to reuse.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.read_record_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(record.title);
            holder.timeView.setText(DateUtils.formatRelativeTime(record.publishtime));
            String tag = record.tag;
            // Only the first part of a semicolon-separated tag is shown. For example, "a;b" shows
            // "a", while ";b" gives an empty first part.
            if (!StringUtils.isBlank(record.tag) && record.tag.contains(";")) {
                String[] tagArr = record.tag.split(";");
                if (tagArr != null && tagArr.length > 0) {
                    tag = tagArr[0];
                }
            }
            if (holder.tagView != null) {
                Log.i(logTag, "tag===" + tag);
                if (!StringUtils.isBlank(tag)) {
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setText(tag);
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }
                String color = "#2899F3";
                if (!StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                    color = readApp.uiConfig.getThemeColor();
                }
                // The outer fragment's grayscale flag is read once and used by both image-loading
                // branches below.
                boolean isGray = MyReadRecordListFragment.this.isGray;
                // Every tag gets the same light stroked background and grey text, whatever the
                // theme.
                Drawable drawable = DrawableUtils.createStrokedDrawable(Color.parseColor("#EFEFEF"),
                        Color.parseColor("#EFEFEF"),
                        3, 0f, 0f, 4f);
                holder.tagView.setBackgroundDrawable(drawable);
                holder.tagView.setTextColor(MyReadRecordListFragment.this.context.getResources()
                        .getColor(R.color.text_color_999));
            }
            holder.readCountView.setText(record.readCount);
            // If there is no image URL, the image and spacer are hidden.
            if (!StringUtils.isBlank(record.imageurl)) {
                holder.image.setVisibility(View.VISIBLE);
                holder.news_item_image_title_space.setVisibility(View.VISIBLE);
                // When this setting is on, network images load only on Wi-Fi; otherwise the
                // placeholder logo is set directly.
                if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                    if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                        if (isGray) {
                            // In grayscale mode the image is converted with
                            // GrayscaleTransformation. Each branch caches the image on disk and
                            // shows the logo while it loads.
                            Glide.with(this.context).load(record.imageurl).centerCrop().crossFade()
                                    .bitmapTransform(new GrayscaleTransformation(MyReadRecordListFragment.this.context))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
                                    .into(holder.image);
                        } else {
                            Glide.with(this.context).load(record.imageurl).centerCrop().crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
                                    .into(holder.image);
                        }
                    } else {
                        holder.image.setImageResource(R.drawable.nflogo);
                    }
                } else {
                    if (isGray) {
                        Glide.with(this.context).load(record.imageurl).centerCrop().crossFade()
                                .bitmapTransform(new GrayscaleTransformation(MyReadRecordListFragment.this.context))
                                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
                                .into(holder.image);
                    } else {
                        Glide.with(this.context).load(record.imageurl).centerCrop().crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
                                .into(holder.image);
                    }
                }
            } else {
                holder.image.setVisibility(View.GONE);
                holder.news_item_image_title_space.setVisibility(View.GONE);
            }
            if (!StringUtils.isBlank(record.source)) {
                holder.source.setText(record.source);
            } else {
                // The source text is cleared explicitly so a recycled row does not keep an earlier
                // record's source.
                holder.source.setText("");
            }


            // Row selection state is rebuilt on each bind. In clear-all mode every row shows as
            // ticked. Otherwise rows show ticked when the record is in selectedRecords.
            holder.deleteIconLayout.setVisibility(View.GONE);
            // The icon layout is hidden first and shown again only in edit mode. Outside edit
            // mode, only the unticked icon is hidden inside that layout.
            if (editMode) {
                holder.deleteDefalutView.setVisibility(View.VISIBLE);
                holder.deleteIconLayout.setVisibility(View.VISIBLE);
                if (clearAll) {
                    holder.deleteDefalutView.setVisibility(View.GONE);
                    holder.deleteView.setVisibility(View.VISIBLE);
                    holder.deleteIconLayout.setVisibility(View.VISIBLE);
                } else {
                    // Membership is checked with the list's contains, so it depends on
                    // ReadRecord's equals.
                    boolean selected = selectedRecords.contains(record);
                    holder.deleteIconLayout.setVisibility(View.VISIBLE);
                    holder.deleteDefalutView.setVisibility(selected ? View.GONE : View.VISIBLE);
                    holder.deleteView.setVisibility(selected ? View.VISIBLE : View.GONE);
                }

            } else {
                holder.deleteDefalutView.setVisibility(View.GONE);
            }
            final ViewHolder finalHolder = holder;
            // Listeners are set again on each bind so they refer to this row's current record and
            // holder.
            holder.deleteDefalutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder.deleteDefalutView.setVisibility(View.GONE);
                    finalHolder.deleteView.setVisibility(View.VISIBLE);
                    // Only unticked rows show this view, so a record is added once.
                    selectedRecords.add(record);
                    // The label shows the current selection count in parentheses.
                    deleteButton.setText(" 删除 (" + selectedRecords.size() + ")");

                }
            });

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder.deleteDefalutView.setVisibility(View.VISIBLE);
                    finalHolder.deleteView.setVisibility(View.GONE);
                    // The record is removed by equals. When none are left, the label goes back to
                    // its plain form.
                    selectedRecords.remove(record);
                    if (selectedRecords.size() == 0) {
                        deleteButton.setText(" 删除 ");
                    } else {
                        deleteButton.setText(" 删除 (" + selectedRecords.size() + ")");
                    }
                }
            });
            // Tapping a row opens its record by position, whether or not edit mode is on.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecord(position);
                }
            });
            return convertView;
        }

        private void openRecord(int position) {
            ReadRecord record = records.get(position);
            // Only records with datatype 100 open anything; their stored JSON is parsed into the
            // map the opener reads. Types 4, 8 and 12 share the link page. Any unlisted type goes
            // to news detail with the record's image URL.
            if (record.datatype == 100) {
                HashMap<String, String> recordMap = MapUtils.parseJsonToMap(record.json);
                switch (record.articletype) {
                    case 1:
                        openImagePage(recordMap);
                        break;
                    case 2:
                        openVideo(recordMap);
                        break;
                    case 3:
                        openSpecialPage(recordMap);
                        break;
                    case 6:
                        openLivingDetail(recordMap);
                        break;
                    case 7:
                        openArticle(recordMap);
                        break;
                    case 4:
                    case 8:
                    case 12:
                        openLinkPage(recordMap);
                        break;
                    default:
                        openNewsDetail(recordMap, record.imageurl);
                        break;
                }
            }
        }

        /**
         * Each of the ten fields must exist in the row layout, because the generated binder looks
         * them all up as required.
         */
        public class ViewHolder {
            @Bind(R.id.news_item_title)
            TextView titleView;
            @Bind(R.id.publish_time)
            TextView timeView;
            @Bind(R.id.tag)
            TextView tagView;
            @Bind(R.id.detail1)
            TextView readCountView;
            @Bind(R.id.source)
            TextView source;
            @Bind(R.id.news_item_image)
            ImageView image;
            @Bind(R.id.news_item_image_title_space)
            View news_item_image_title_space;
            @Bind(R.id.my_collect_item_iconlayout)
            FrameLayout deleteIconLayout;
            @Bind(R.id.my_collect_item_default)
            ImageView deleteDefalutView;
            @Bind(R.id.my_collect_item_delete)
            ImageView deleteView;

            ViewHolder(View view) {
                // Binding fails with the missing field's description if the inflated row lacks any
                // of these ids.
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    protected int getEmptyIconRes() {
        // The icon shown when the history list has no rows.
        return R.drawable.empty_readhistory;
    }

    @Override
    public String getEmptyText() {
        // The text shown when the history list has no rows.
        return "暂时无阅读历史";
    }

}
