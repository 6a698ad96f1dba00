/*
 * Shows the member's joined activities in a paged list built on BaseListFragment. The fragment
 * supplies a presenter, an adapter over the inherited items list, and the empty-state icon and
 * text. The adapter renders each entry as either a thumbnail row or a large-image row. Binding
 * fills in the title, a time and status label computed from the activity's start and end
 * timestamps, an image loaded through Glide, and a title color that depends on read state. Tapping
 * a row reports analytics, event and task records, marks the entry read, then opens the detail
 * screen with a bundle built from the entry.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.NewsReadHelper;
import com.galvovex.product.memberCenter.presenter.FavoriteListPresenter;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.memberCenter.beans.MyActivityBeanResponse;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class MyActivityFragment extends BaseListFragment {

    @Override
    public void showError(String errorMessage) {
        // The base class handles the error first; the toast is an extra, fixed message shown on
        // top of whatever the base class displays.
        super.showError(errorMessage);
        ToastUtils.showShort(context, "获取我的活动列表失败！");
    }

    @Override
    protected PagedListPresenter createPresenter() {
        // The presenter is given this fragment as its view, so load failures come back through
        // showError above.
        return new FavoriteListPresenter(context, this, readApp);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The divider is cleared before the adapter is built. The adapter keeps the fragment's
        // items list by reference, so getCount always reflects that same list.
        newsListFragment.setDivider(null);
        return new MyActivityAdapter(context, items);
    }

    /**
     * Falls back from small to middle to big. If all three are blank, the big value is returned as
     * is, so callers must handle a blank or null URL.
     */
    public String pickPicUrl(MyActivityBeanResponse.MyActivityBean bean) {
        String picUrl = bean.getPicSmall();
        if (StringUtils.isBlank(picUrl)) {
            picUrl = bean.getPicMiddle();
        }
        if (StringUtils.isBlank(picUrl)) {
            picUrl = bean.getPicBig();
        }

        return picUrl;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5,
     * plus 0.5 is 5.0, so the result is 5.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public class MyActivityAdapter extends BaseAdapter {

        protected Context context;
        protected List<MyActivityBeanResponse.MyActivityBean> beans;
        /**
         * Shared mutable field: getItemViewType overwrites it for each position, and getView reads
         * the result back. Only the values 1 and 2 are ever stored.
         */
        protected int viewType = 1;

        public MyActivityAdapter(Context ctx, List<MyActivityBeanResponse.MyActivityBean> beans) {

            this.context = ctx;
            this.beans = beans;
        }

        @Override
        public int getCount() {
            return beans != null ? beans.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are resolved directly from beans by position in getView, not through this
            // method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // ListView expects view types in the range 0 to count minus 1; the types used here, 1
            // and 2, fit within a count of 3.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {//获取当前的item的type类型
            // A bigPic value of 1 or 2 selects the large-image layout, type 2. Any other value, a
            // null item, or an empty or null list falls back to type 1.
            if (beans != null && beans.size() > 0) {
                MyActivityBeanResponse.MyActivityBean item = beans.get(position);
                if (item != null && (item.getBigPic() == 1 || item.getBigPic() == 2)) {
                    viewType = 2;
                } else {
                    viewType = 1;
                }
            } else {
                viewType = 1;
            }
            return viewType;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            viewType = getItemViewType(position);
            MyActivityBeanResponse.MyActivityBean bean = beans.get(position);

            // ListView recycles views per type, so a recycled view already matches this row's
            // layout. A new row is inflated only when no view is given or the view carries no
            // holder tag.
            if (view == null || view.getTag() == null) {
                view = createItemView(viewType, view, parent, bean);
            }

            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.bind(bean);

            // The listener is replaced on every bind so that a click opens the bean now shown, not
            // the bean the recycled view was first built for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(bean);
                }
            });

            return view;
        }

        private void openDetail(MyActivityBeanResponse.MyActivityBean bean) {
            // Runs the side effects in order: article-click analytics, event report, browse task
            // submission, and read marking. Only then does it build the bundle and start the
            // detail activity. The file id must be a decimal integer string, because it is parsed
            // with Integer.parseInt here and below.
            AnalyticsEventSubmitter submitter = AnalyticsEventSubmitter.getInstance(readApp);
            submitter.reportArticleClickFull(String.valueOf(bean.getFileId()),
                    "", false);

            //    上报事件
            EventReporter eventReporter = EventReporter.getInstance(ReaderApplication
                    .getInstance());
            eventReporter.submitEvent(String.valueOf(bean.getFileId()), 0,
                    0, null);

            readApp.taskSubmitter.submitTask(context,
                    TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, String.valueOf(bean.getFileId()));

            NewsReadHelper.markNewsRead(activity, context,
                    Integer.parseInt(String.valueOf(bean.getFileId())));

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The same picked image URL is passed under both imageUrl and leftImageUrl and may be
            // blank.
            bundle.putString("imageUrl", pickPicUrl(bean));
            // The column-related keys get zero or empty values; the only column data passed is the
            // fragment's column object.
            bundle.putString("columnId", "0");
            bundle.putInt("totalCounter", 0);
            bundle.putInt("theNewsID", Integer.parseInt(bean.getFileId()));
            bundle.putInt("thisParentColumnId", 0);
            bundle.putInt("countPraise", bean.getCountPraise());
            bundle.putString("thisParentColumnName", "");
            bundle.putString("fullNodeName", "");
            bundle.putString("casNames", "");
            bundle.putInt("news_id", Integer.parseInt(bean.getFileId()));
            bundle.putInt("column_id", 0);
            bundle.putString("leftImageUrl", pickPicUrl(bean));
            bundle.putString("theTitle", bean.getTitle());
            bundle.putString("articleType", String.valueOf(bean.getArticleType()));
            bundle.putBoolean("scribeArticle", false);
            bundle.putSerializable("column", column);

            // liveInfo is added only when the bean has info, serialized to JSON with Gson;
            // otherwise the key is absent from the bundle.
            if (bean.getInfo() != null) {
                bundle.putString("liveInfo", new Gson().toJson(bean.getInfo()).toString());
            }
            // linkID must also parse as an integer, or Integer.valueOf throws before the activity
            // starts.
            bundle.putInt("linkID", Integer.valueOf(bean.getLinkID()));

            intent.putExtras(bundle);
            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
            // Started from the fragment's activity rather than the adapter's context.
            activity.startActivity(intent);
        }

        private View createItemView(int viewType, View convertView, ViewGroup parent, MyActivityBeanResponse.MyActivityBean bean) {
            // A null bean yields a null view instead of an inflated row.
            if (bean == null) {
                return null;
            }

            switch (viewType) {
                case 1:
                    ViewHolder holder = new ViewHolder();
                    // A news list style of 0 picks the left-image layout, and any other value the
                    // right-image layout. Both layouts are looked up with the same view ids.
                    if (readApp.globalConfig.getNewsListStyle() == 0) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_activity_item_special_left, parent, false);
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_activity_item_special_right, parent, false);
                    }
                    holder.titleView = (TypefaceTextViewInCircle) convertView.findViewById(R.id.tv_my_activity_title);
                    holder.timeView = (TypefaceTextView) convertView.findViewById(R.id.tv_my_activity_time);
                    holder.statusView = (TypefaceTextView) convertView.findViewById(R.id.tv_my_activity_status);
                    holder.imageView = (SelfadaptionRoundImageView) convertView.findViewById(R.id.image_my_activity);
                    holder.lastPosition = (LinearLayout) convertView.findViewById(R.id.lastposition);
                    // The holder is stored as the tag so getView can reuse this row without
                    // inflating or searching for views again.
                    convertView.setTag(holder);
                    break;
                case 2:
                    ViewHolder holder1 = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.adapter_my_activity_item_big, parent, false);
                    holder1.titleView = (TypefaceTextViewInCircle) convertView.findViewById(R.id.tv_my_activity_title);
                    holder1.timeView = (TypefaceTextView) convertView.findViewById(R.id.tv_my_activity_time);
                    holder1.statusView = (TypefaceTextView) convertView.findViewById(R.id.tv_my_activity_status);
                    holder1.imageView = (SelfadaptionRoundImageView) convertView.findViewById(R.id.image_my_activity);
                    holder1.lastPosition = (LinearLayout) convertView.findViewById(R.id.lastposition);
                    convertView.setTag(holder1);
                    break;
            }
            // For an unknown type, the passed-in convertView is returned unchanged.
            return convertView;
        }

        /**
         * 设置据活动开始结束时间和活动进行中的状态
         */
        public void bindStatus(MyActivityBeanResponse.MyActivityBean bean,TypefaceTextView timeView,TypefaceTextView statusView) {
            // Compares the current time in milliseconds with the start and end timestamps, so both
            // must be epoch milliseconds. Example with start 1000 and end 2000: now 2500 shows
            // ended plus the end date; now 500 shows about to start plus the start date; now 1500
            // or exactly 2000 shows in progress plus the end date, because the checks use strict
            // greater and less than.
            MyActivityBeanResponse.MyActivityBean.InfoBean info = bean.getInfo();
            if (info != null) {
                timeView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);

                long voteStartDate = info.getStartDate();//活动开始时间
                long voteEndDate = info.getEndDate();//活动结束时间
                // Logs the raw timestamps on every bind.
                Log.i("MyActivityFragment", "setData: voteStartDate:"+voteStartDate+",voteEndDate:"+voteEndDate);
                // Both dates are formatted up front as yyyy-MM-dd, though each branch shows only
                // one of them.
                String voteEndDateString = DateUtils.formatTimestamp(voteEndDate, "yyyy-MM-dd");
                String voteStartDateString = DateUtils.formatTimestamp(voteStartDate, "yyyy-MM-dd");
                long currentDate = Calendar.getInstance().getTimeInMillis();
                if (currentDate > voteEndDate) {//今天大于结束时间
                    if (statusView != null) {
                        statusView.setTextColor(Color.parseColor("#999999"));
                        // Ended rows use gray text, and the outline color depends on night mode.
                        statusView.setBackgroundDrawable(isNight ? DrawableUtils.createStrokedDrawable(0, Color.parseColor("#666666"), 2, 0.0F, 0.0F, dpToPx(activity, 4)) : DrawableUtils.createStrokedDrawable(0, Color.parseColor("#C9C9C9"), 2, 0.0F, 0.0F, dpToPx(activity, 4)));
                        statusView.setText("活动已结束");
                        timeView.setText(voteEndDateString + " 结束");
                    }
                } else if (currentDate < voteStartDate) {
                    if (statusView != null) {//今天小于开始时间
                        // The theme color string goes through Color.parseColor, which throws
                        // IllegalArgumentException for a value it cannot parse.
                        statusView.setTextColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
                        statusView.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(0, Color.parseColor(readApp.uiConfig.getThemeColor()), 2, 0.0F, 0.0F, dpToPx(activity, 4)));
                        statusView.setText("活动将开始");
                        timeView.setText(voteStartDateString + " 开始");
                    }
                } else {
                    if (statusView != null) {//今天小于结束时间,并且今天大于开始时间
                        statusView.setTextColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
                        statusView.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(0, Color.parseColor(readApp.uiConfig.getThemeColor()), 2, 0.0F, 0.0F, dpToPx(activity, 4)));
                        statusView.setText("活动进行中");
                        timeView.setText(voteEndDateString + " 结束");
                    }
                }
            } else {
                // With no info, the row is always shown as ended and the time text is cleared.
                // Visibility is not set in this branch, so the views keep whatever visibility they
                // already had.
                if (statusView != null) {
                    statusView.setTextColor(Color.parseColor("#999999"));
                    statusView.setBackgroundDrawable(isNight ? DrawableUtils.createStrokedDrawable(0, Color.parseColor("#666666"), 2, 0.0F, 0.0F, dpToPx(activity,4)) : DrawableUtils.createStrokedDrawable(0, Color.parseColor("#C9C9C9"), 2, 0.0F, 0.0F, dpToPx(activity, 4)));
                    statusView.setText("活动已结束");
                }
                if(timeView != null){
                    timeView.setText("");
                }
            }
        }

        /**
         * Holds the widgets looked up once per inflated row so later binds skip findViewById.
         */
        private class ViewHolder {
            TypefaceTextViewInCircle titleView;
            TypefaceTextView timeView;
            TypefaceTextView statusView;
            LinearLayout lastPosition;
            SelfadaptionRoundImageView imageView;

            public void bind(MyActivityBeanResponse.MyActivityBean bean) {
                // Concatenating with an empty string turns the title into a String before it is
                // set.
                titleView.setText("" + bean.getTitle());
                bindStatus(bean, timeView, statusView);

                String imageUrl = pickPicUrl(bean);

                imageView.setVisibility(View.VISIBLE);

                // The image ratio follows bigPic: 1 uses the big-image ratio, 2 the tall ratio,
                // and anything else the thumbnail ratio. A blank URL always gets the thumbnail
                // ratio.
                if (!StringUtils2.isBlank(imageUrl)) {
                    if (bean.getBigPic() == 1) {
                        imageView.setRatio(readApp.settingsHelper.bigImageRatio);
                    } else if (bean.getBigPic() == 2) {
                        imageView.setRatio(readApp.settingsHelper.tallImageRatio);
                    } else {
                        imageView.setRatio(readApp.settingsHelper.thumbRatio);
                    }
                } else {
                    imageView.setRatio(readApp.settingsHelper.thumbRatio);
                }

                if (!StringUtils2.isBlank(imageUrl)) {//有链接
                    // When isEditing is set and isWifi is not, only the local logo is shown and no
                    // network load starts. With Wi-Fi, grayscale is applied as a bitmap
                    // transformation inside Glide. When isEditing is not set, gray is applied
                    // afterwards as a color filter on the view.
                    if (readApp.settingsHelper.isEditing) {
                        if (!readApp.settingsHelper.isWifi) {
                            imageView.setImageResource(R.drawable.nflogo);
                        } else {
                            if (isGray) {
                                Glide.with(activity).load(imageUrl).centerCrop().crossFade().bitmapTransform(new GrayscaleTransformation(context)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageView);
                            } else {
                                Glide.with(activity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageView);
                            }
                        }
                    } else {
                        Glide.with(activity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageView);
                        if (isGray) {
                            imageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                        }
                    }
                } else {
                    // A request is still issued for a blank URL, with the logo as placeholder, so
                    // it replaces any earlier image request on a recycled view.
                    Glide.with(context).load("").centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageView);
                }

                // Title color is changed only when the read helper is available; otherwise the
                // recycled view keeps its previous color. Read titles are dimmed, and unread
                // titles use the stronger color for the current day or night mode.
                if (NewsReadHelper.isAvailable(context)) {
                    if (NewsReadHelper.isNewsRead(activity, context, Integer.parseInt(bean.getFileId()))) {
                        if (titleView != null) {
                            if (isNight) {
                                titleView.setTextColor(activity.getResources().getColor(R.color.night_666666));
                            } else {
                                titleView.setTextColor(readApp.settingsHelper.titleIsReadColor);
                            }
                        }
                    } else {
                        if (titleView != null) {
                            if (isNight) {
                                titleView.setTextColor(activity.getResources().getColor(R.color.night_999999));
                            } else {
                                titleView.setTextColor(Color.parseColor("#333333"));
                            }
                        }
                    }
                }

                if (Integer.parseInt(bean.getFileId()) != 0) {
                    Integer.parseInt(bean.getFileId());
                }
            }
        }
    }

    @Override
    protected int getEmptyIconRes() {
        // The icon and text below are shown when the activity list is empty.
        return R.drawable.empty_activity;
    }

    @Override
    public String getEmptyText() {
        return "还没有参与任何活动哦~";
    }
}
