/*
 * Renders a notice card for upcoming live broadcasts: a count line, the title and start time of
 * the first model, and day or night colors chosen from the application's nightMode flag. The count
 * and the time are tinted with the theme color from app.uiConfig. A tap on the card opens
 * LiveNoticeActivity with the whole list.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.ui.LiveNoticeActivity;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.StringUtils2;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 直播预告封装
 */
public class LiveComingView extends LinearLayout {
    private Context context;
    private String styleTag = "LiveComingViewStyle";
    private View itemView;
    private LiveComingView self = null;
    private LayoutInflater inflater;
    private ReaderApplication app;
    private ArrayList<LiveNotivceModel> models = new ArrayList<>();

    /**
     * All fields are assigned before initView runs, because it reads inflater, app and models.
     * Inflating with this view as root attaches the layout as its children.
     */
    public LiveComingView(Context context, ReaderApplication app, ArrayList<LiveNotivceModel> models) {
        super(context);
        this.context = context;
        this.app = app;
        self = this;
        inflater = LayoutInflater.from(this.context);
        this.models = models;
        initView(context);
    }

    @SuppressWarnings("deprecation")
    private void initView(final Context context) {
        itemView = inflater.inflate(R.layout.adapter_live_notice_view, self);
        LinearLayout liveComingBg = (LinearLayout) itemView.findViewById(R.id.layout_live_notice_bg);//背景
        View line = itemView.findViewById(R.id.view_live_notice_divider);

        TextView liveComingNotice = (TextView) itemView.findViewById(R.id.live_coming_notice);//视频直播即将开始提示
        TextView liveComingTitle = (TextView) itemView.findViewById(R.id.live_coming_title);//直播标题
        TextView liveComingTime = (TextView) itemView.findViewById(R.id.live_coming_time);//直播时间
        // The palette is chosen once, at construction, so an existing card does not follow a later
        // mode change.
        if (app != null && app.nightMode) {
            liveComingNotice.setTextColor(context.getResources().getColor(R.color.night_999999));
            liveComingTitle.setTextColor(context.getResources().getColor(R.color.night_999999));
            liveComingBg.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            line.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
        }else{
            liveComingNotice.setTextColor(context.getResources().getColor(R.color.text_color_333));
            liveComingTitle.setTextColor(context.getResources().getColor(R.color.text_color_333));
            liveComingBg.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
            line.setBackgroundColor(context.getResources().getColor(R.color.background));
        }

        if (models != null && models.size() > 0) {
            String noticeText = models.size() + "场直播即将开始";
            // number of digits of the count, to color it
            int endIndex = 1;
            // endIndex is the digit count of the total, so the colored span covers only the
            // number. A count of 7 colors one character, 12 colors two, and any count of 1000 or
            // more colors four.
            if (models.size() >= 10) {
                if (models.size() >= 100) {
                    if (models.size() >= 1000) {
                        endIndex = 4;
                    } else {
                        endIndex = 3;
                    }
                } else {
                    endIndex = 2;
                }
            }
            SpannableString noticeStyle = new SpannableString(noticeText);
            noticeStyle.setSpan(new ForegroundColorSpan(Color.parseColor(app.uiConfig.getThemeColor())), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            liveComingNotice.setText(noticeStyle);

            // Only the first model supplies the title and the time. Its start time string is
            // formatted again for each part that is needed.
            LiveNotivceModel model = models.get(0);
            if (model != null) {
                liveComingTitle.setText(model.getTitle());
                // The full date with minutes is the default text. It is replaced below only when
                // the start is today or tomorrow.
                String timeStr = DateUtils.formatDateWithPattern(model.getStartTime().toString(), "yyyy-MM-dd HH:mm");
                Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                if (ca != null) {
                    int year = ca.get(Calendar.YEAR);//获取年份
                    // Calendar.MONTH counts from 0, so one is added to compare it with the 1-based
                    // "MM" text.
                    int month = ca.get(Calendar.MONTH) + 1; //获取月份
                    int day = ca.get(Calendar.DATE);//获取日

                    String noticeYear = (DateUtils.formatDateWithPattern(model.getStartTime().toString(), "yyyy"));
                    int noticeYearInt = 0;
                    // An empty formatted part leaves 0, which never matches the current year,
                    // month or day, so the full date stays.
                    if (!StringUtils2.isEmpty(noticeYear)) {//转int
                        noticeYearInt = Integer.parseInt(noticeYear);
                    }
                    String noticeMonth = (DateUtils.formatDateWithPattern(model.getStartTime().toString(), "MM"));
                    int noticeMonthInt = 0;
                    if (!StringUtils2.isEmpty(noticeMonth)) {//转int
                        noticeMonthInt = Integer.parseInt(noticeMonth);
                    }
                    String noticeDay = (DateUtils.formatDateWithPattern(model.getStartTime().toString(), "dd"));
                    int noticeDayInt = 0;
                    if (!StringUtils2.isEmpty(noticeDay)) {//转int
                        noticeDayInt = Integer.parseInt(noticeDay);
                    }

                    // Only the day difference within the same year and month is checked. If today
                    // is the 14th, a start on the 15th shows 明日 with the time and the 14th shows
                    // 今日. The 13th or any later day keeps the full date, and so does the 1st of
                    // the next month.
                    if (noticeYearInt == year) {//同一年内
                        if (noticeMonthInt == month) {//同一月内
                            if (noticeDayInt - day == 1) {// 明天
                                timeStr = "明日" + (DateUtils.formatDateWithPattern(model.getStartTime().toString(), "HH:mm"));
                            } else if (noticeDayInt - day == -1) {// 昨天
                            } else if (noticeDayInt - day == 0) {// 今天
                                timeStr = "今日" + (DateUtils.formatDateWithPattern(model.getStartTime().toString(), "HH:mm"));
                            }
                        }
                    }
                }
                SpannableString timeStyle = new SpannableString(timeStr);
                // The span covers the whole time string, so today, tomorrow and full dates are all
                // tinted with the theme color.
                timeStyle.setSpan(new ForegroundColorSpan(Color.parseColor(app.uiConfig.getThemeColor())), 0, timeStyle.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                liveComingTime.setText(timeStyle);
            }
        }
        LinearLayout bg = ((LinearLayout) itemView.findViewById(R.id.live_coming_bg));
        // A tap on the live_coming_bg container passes the full model list as a Serializable extra
        // under "liveComingData". If the list is null, the extra is null too.
        bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveComingView.this.context, LiveNoticeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("liveComingData", models);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
