/*
 * Shows the member's total score, today's accumulated score and a six-row list of score tasks,
 * each with an icon, a progress count, a reward line and a status button. initData reads the
 * account id from readApp, creates a MemberScorePresenter with this activity as its ColumnView,
 * and requests the score and the rule list; onResume repeats both requests with a freshly read id.
 * The ColumnView callbacks showScore, setTotal and showRules fill the screen, and showRules
 * installs ScoreRuleAdapter, whose rows read the shared readApp.tabStates and readApp.scoreRules
 * lists. The activity registers on the default EventBus in initData and unregisters in onDestroy,
 * and pending task buttons post events on that bus.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.presenter.MemberScorePresenter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.view.ColumnView;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity2;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.beans.ScoreRuleBean;
import com.galvovex.product.widget.LinearLayoutForListView;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing ColumnView brings in the loading, error and network callbacks below; as written
 * they leave the screen unchanged.
 */
public class MemberScoreRuleActivity extends BaseActivity implements ColumnView {


    /**
     * Created in initData and null before that, which is why onResume checks it before reloading.
     */
    private MemberScorePresenter scorePresenter;
    @Bind(R.id.memberscore_rulelist)
    LinearLayoutForListView listView;
    @Bind(R.id.memberscore_score)
    TextView scoreView;
    @Bind(R.id.btn_left)
    FrameLayout backView;
    @Bind(R.id.memberscore_today_score)
    TextView todayScoreView;
    @Bind(R.id.memberscore_header)
    LinearLayout headerLayout;
    /**
     * Refreshed from readApp.getAccountInfo() in both initData and onResume; only its data id is
     * used, to update accountId.
     */
    private Account account;
    @Bind(R.id.tv_home_title)
    TextView headerTV;
    @Bind(R.id.ll_integral_mall)
    LinearLayout ll_integral_mall;
    @Bind(R.id.ll_integral_mall_name)
    TextView mallName;
    @Bind(R.id.ll_integral_mall_jiantou)
    TextView mallJianTou;
    /**
     * Sent to the presenter as is when there is no account or its data is null, so the requests
     * still go out, with the id "0".
     */
    private String accountId = "0";

    /**
     * Every id bound by MemberScoreRuleActivity$$ViewBinder must exist in this layout, or binding
     * fails when the views are looked up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.memberscoreruleactivity;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Makes the mall row's background partly see-through: 200 on the 0 to 255 alpha scale.
        ll_integral_mall.getBackground().setAlpha(200);
        // Registered here and unregistered in onDestroy, so the subscription spans the activity's
        // whole life, across pauses and resumes.
        EventBus.getDefault().register(this);
        // The id is replaced only when both the account and its data exist; otherwise accountId
        // keeps its previous value, which is "0" on first use.
        account = readApp.getAccountInfo();
        if (account != null && account.getData() != null) {
            accountId = account.getData().getId();
        }
        // The view is attached before the two requests are issued, and both requests are keyed by
        // the same accountId.
        scorePresenter = new MemberScorePresenter(context, readApp);
        scorePresenter.setView(this);
        scorePresenter.getScore(accountId);
        scorePresenter.loadScoreList(accountId);
        // The theme colour is applied to the header background and both mall labels only when
        // readApp.uiConfig exists and the colour string is not blank. Color.parseColor expects a
        // form such as "#RRGGBB" or "#AARRGGBB".
        if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
            headerLayout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            mallName.setTextColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            mallJianTou.setTextColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
        }
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initArguments(Bundle arg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void showError(String errorMsg) {

    }

    /**
     * The list adapter is only installed when this callback fires, not in initData, so rows read
     * readApp.tabStates and scoreRuleList only after the presenter has called back.
     */
    @Override
    public void showRules() {
        // A new adapter is made on each call, so a repeated callback rebuilds all six rows from
        // whatever the shared lists hold at that moment.
        ScoreRuleAdapter adapter = new ScoreRuleAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Receives clicks from the back button and the mall row, the two views whose listeners
     * MemberScoreRuleActivity$$ViewBinder forwards here.
     */
    @OnClick({R.id.btn_left, R.id.ll_integral_mall})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.ll_integral_mall:
                // The mall screen is started without finishing this one, so pressing back returns
                // here, and onResume reloads the score and the rule list.
                startActivity(new Intent(this, IntegralMallActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters after super.onDestroy(), pairing the register call in initData so the bus drops
     * its reference to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-reads the account on every resume, so an account change made on another screen is picked
     * up on return; both requests are then issued again with the new id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        account = readApp.getAccountInfo();
        if (account != null && account.getData() != null) {
            accountId = account.getData().getId();
        }
        // Skipped while initData has not yet created the presenter.
        if (scorePresenter != null) {
            scorePresenter.getScore(accountId);
            scorePresenter.loadScoreList(accountId);
        }
    }

    /**
     * Keeps no data of its own: each row is built from readApp.tabStates and readApp.scoreRules at
     * the moment getView runs, by position alone.
     */
    public class ScoreRuleAdapter extends BaseAdapter {

        public ScoreRuleAdapter() {
        }

        @Override
        public int getCount() {
            // A fixed count, so getView receives positions 0 to 5 whatever the sizes of the two
            // shared lists.
            return 6;
        }

        @Override
        public Object getItem(int position) {
            // Rows have no backing item objects; getView works from the position only.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since there is no item to take an id from.
            return position;
        }

        /**
         * Builds one task row. It reuses or inflates the row view, looks up the count and the rule
         * for the position, then a switch sets the icon, the title with progress, the reward text
         * and the status button.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = convertView;
            // A recycled view is reused only if it carries a tag; otherwise a fresh row is
            // inflated.
            if (view != null && view.getTag() != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                // Inflated without a parent, then tagged with its holder so later calls for
                // recycled views skip the view lookups that the holder's binder performs.
                view = View.inflate(context, R.layout.memberscorerule_list, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            // Defaults for missing data: maxCount 0 and readCount -1. A row with no count shows -1
            // in its progress text, and since -1 never equals a maxCount of 0 or more, such a row
            // stays in the pending state.
            int maxCount = 0;
            Integer readCount = -1;

            // the count list is read two entries past the row, the rule list one entry past it
            if (position + 2 < readApp.tabStates.size()) {
                // Example: with tabStates of size 5, rows 0 to 2 read indices 2 to 4, and rows 3
                // to 5 keep -1.
                readCount = readApp.tabStates.get(position + 2);
            }


            ScoreRuleBean ruleBean = null;

            // ruleBean stays null unless scoreRules has more than position + 1 entries; with 4
            // entries, rows 0 to 2 get rules 1 to 3 and rows 3 to 5 get none.
            if (readApp != null && readApp.scoreRules != null && readApp.scoreRules.size() > 0) {
                if (position + 1 < readApp.scoreRules.size()) {
                    ruleBean = readApp.scoreRules.get(position + 1);
                }
            }

            // Each case picks its own icon and title word. Cases 0, 1, 3, 4 and 5 share the same
            // pending action, while case 2 opens the subscription screen instead.
            switch (position) {
                case 0:
                    holder.headerImageView.setImageResource(R.drawable.memberscore_login);
                    // maxCount is how many times the task can earn its reward: limit / score with
                    // integer division, guarded against a zero score. Example: limit 20 and score
                    // 5 give 4, so with readCount 2 the title reads "登录(2/4)"; limit 7 and score 2
                    // give 3.
                    if (ruleBean != null && ruleBean.getScore() != 0) {
                        maxCount = ruleBean.getLimit() / ruleBean.getScore();
                        holder.mTitleInfo.setText("登录(" + readCount + "/" + maxCount + ")");
                    }
                    if (ruleBean != null) {
                        // The reward line is the score, then "分/", then the rule's memo. It is set
                        // whenever a rule exists, even when a zero score skipped the title.
                        holder.mContentInfo.setText(ruleBean.getScore() + "分/" + ruleBean.getMemo());
                    }

                    // Done only when the count equals maxCount exactly; readCount is unboxed for
                    // the comparison. Example: with maxCount 4, readCount 4 shows "已完成", while 3
                    // shows the "去看看" button.
                    if (maxCount == readCount) {
                        int stroke2 = 0;
                        int color2 = Color.parseColor("#F8F8F8");
                        int fillColor2 = Color.parseColor("#F8F8F8");
                        // The drawable is built anew on each getView call rather than shared, so
                        // each row's status view gets its own background object.
                        Drawable gd2 = DrawableUtils.createStrokedDrawable(color2, fillColor2, stroke2, stroke2, stroke2, 4);
                        holder.mStatus.setBackgroundDrawable(gd2);
                        holder.mStatus.setTextColor(context.getResources().getColor(R.color.text_color_333));
                        holder.mStatus.setText("已完成");
                    } else {
                        // Pending style: a light "#F2FAFE" fill, or the night colour for both
                        // stroke and fill when isNightMode is set.
                        int stroke = 0;
                        int color = Color.parseColor("#F2FAFE");
                        int fillColor = Color.parseColor("#F2FAFE");
                        Drawable gd = isNightMode ? DrawableUtils.createStrokedDrawable(getResources().getColor(R.color.night_1E1E1E), getResources().getColor(R.color.night_1E1E1E), stroke, stroke, stroke, 4) : DrawableUtils.createStrokedDrawable(color, fillColor, stroke, stroke, stroke, 4);
                        holder.mStatus.setBackgroundDrawable(gd);
                        // The theme colour is used for the text only when a non-empty theme colour
                        // is configured; otherwise the status view keeps whatever text colour it
                        // already had.
                        if (MemberScoreRuleActivity.this.readApp != null && MemberScoreRuleActivity.this.readApp.uiConfig != null && !StringUtils2.isEmpty(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor())) {
                            holder.mStatus.setTextColor(Color.parseColor(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor()));
                        }
                        holder.mStatus.setText("去看看");
                        // The button posts a MemberSession.IntBox holding 0 on the default
                        // EventBus for any registered subscriber, then finishes this activity.
                        holder.mStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MemberSession.IntBox(0));
                                finish();
                            }
                        });
                    }
                    break;
                // Reading row: the same counting, styling and pending action as row 0, with its
                // own icon and title word.
                case 1:
                    holder.headerImageView.setImageResource(R.drawable.memberscore_read);
                    if (ruleBean != null && ruleBean.getScore() != 0) {
                        maxCount = ruleBean.getLimit() / ruleBean.getScore();
                        holder.mTitleInfo.setText("阅读文章(" + readCount + "/" + maxCount + ")");
                    }
                    if (ruleBean != null) {
                        holder.mContentInfo.setText(ruleBean.getScore() + "分/" + ruleBean.getMemo());
                    }
                    if (maxCount == readCount) {
                        int stroke2 = 0;
                        int color2 = Color.parseColor("#F8F8F8");
                        int fillColor2 = Color.parseColor("#F8F8F8");
                        Drawable gd2 = DrawableUtils.createStrokedDrawable(color2, fillColor2, stroke2, stroke2, stroke2, 4);
                        holder.mStatus.setBackgroundDrawable(gd2);
                        holder.mStatus.setTextColor(context.getResources().getColor(R.color.text_color_333));
                        holder.mStatus.setText("已完成");
                    } else {
                        int stroke = 0;
                        int color = Color.parseColor("#F2FAFE");
                        int fillColor = Color.parseColor("#F2FAFE");
                        Drawable gd = isNightMode ? DrawableUtils.createStrokedDrawable(getResources().getColor(R.color.night_1E1E1E), getResources().getColor(R.color.night_1E1E1E), stroke, stroke, stroke, 4) : DrawableUtils.createStrokedDrawable(color, fillColor, stroke, stroke, stroke, 4);
                        holder.mStatus.setBackgroundDrawable(gd);
                        if (MemberScoreRuleActivity.this.readApp != null && MemberScoreRuleActivity.this.readApp.uiConfig != null && !StringUtils2.isEmpty(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor())) {
                            holder.mStatus.setTextColor(Color.parseColor(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor()));
                        }
                        holder.mStatus.setText("去看看");
                        holder.mStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MemberSession.IntBox(0));
                                finish();
                            }
                        });
                    }
                    break;
                // Subscription row: the same counting and styling, but its button opens
                // AddSubColumnActivity2 instead of posting an event.
                case 2:
                    holder.headerImageView.setImageResource(R.drawable.memberscore_subcribe);
                    if (ruleBean != null && ruleBean.getScore() != 0) {
                        maxCount = ruleBean.getLimit() / ruleBean.getScore();
                        holder.mTitleInfo.setText("订阅(" + readCount + "/" + maxCount + ")");
                    }
                    if (ruleBean != null) {
                        holder.mContentInfo.setText(ruleBean.getScore() + "分/" + ruleBean.getMemo());
                    }


                    if (maxCount == readCount) {
                        int stroke2 = 0;
                        int color2 = Color.parseColor("#F8F8F8");
                        int fillColor2 = Color.parseColor("#F8F8F8");
                        Drawable gd2 = DrawableUtils.createStrokedDrawable(color2, fillColor2, stroke2, stroke2, stroke2, 4);
                        holder.mStatus.setBackgroundDrawable(gd2);
                        holder.mStatus.setTextColor(context.getResources().getColor(R.color.text_color_333));
                        holder.mStatus.setText("已完成");
                    } else {
                        int stroke = 0;
                        int color = Color.parseColor("#F2FAFE");
                        int fillColor = Color.parseColor("#F2FAFE");
                        Drawable gd = isNightMode ? DrawableUtils.createStrokedDrawable(getResources().getColor(R.color.night_1E1E1E), getResources().getColor(R.color.night_1E1E1E), stroke, stroke, stroke, 4) : DrawableUtils.createStrokedDrawable(color, fillColor, stroke, stroke, stroke, 4);
                        holder.mStatus.setBackgroundDrawable(gd);
                        if (MemberScoreRuleActivity.this.readApp != null && MemberScoreRuleActivity.this.readApp.uiConfig != null && !StringUtils2.isEmpty(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor())) {
                            holder.mStatus.setTextColor(Color.parseColor(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor()));
                        }
                        holder.mStatus.setText("去看看");
                        holder.mStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes 0 as the "theParentColumnId" extra and starts the
                                // subscription screen, then finishes this one, so back from that
                                // screen does not return to the score page.
                                Intent intent = new Intent(context, AddSubColumnActivity2.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("theParentColumnId", 0);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                    break;
                // Collection row, handled like row 0 apart from its icon and title word.
                case 3:
                    holder.headerImageView.setImageResource(R.drawable.memberscore_collect);
                    if (ruleBean != null && ruleBean.getScore() != 0) {
                        maxCount = ruleBean.getLimit() / ruleBean.getScore();
                        holder.mTitleInfo.setText("收藏(" + readCount + "/" + maxCount + ")");
                    }
                    if (ruleBean != null) {
                        holder.mContentInfo.setText(ruleBean.getScore() + "分/" + ruleBean.getMemo());
                    }
                    if (maxCount == readCount) {
                        int stroke2 = 0;
                        int color2 = Color.parseColor("#F8F8F8");
                        int fillColor2 = Color.parseColor("#F8F8F8");
                        Drawable gd2 = DrawableUtils.createStrokedDrawable(color2, fillColor2, stroke2, stroke2, stroke2, 4);
                        holder.mStatus.setBackgroundDrawable(gd2);
                        holder.mStatus.setTextColor(context.getResources().getColor(R.color.text_color_333));
                        holder.mStatus.setText("已完成");
                    } else {
                        int stroke = 0;
                        int color = Color.parseColor("#F2FAFE");
                        int fillColor = Color.parseColor("#F2FAFE");
                        Drawable gd = isNightMode ? DrawableUtils.createStrokedDrawable(getResources().getColor(R.color.night_1E1E1E), getResources().getColor(R.color.night_1E1E1E), stroke, stroke, stroke, 4) : DrawableUtils.createStrokedDrawable(color, fillColor, stroke, stroke, stroke, 4);
                        holder.mStatus.setBackgroundDrawable(gd);
                        if (MemberScoreRuleActivity.this.readApp != null && MemberScoreRuleActivity.this.readApp.uiConfig != null && !StringUtils2.isEmpty(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor())) {
                            holder.mStatus.setTextColor(Color.parseColor(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor()));
                        }
                        holder.mStatus.setText("去看看");
                        holder.mStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MemberSession.IntBox(0));
                                finish();
                            }
                        });
                    }
                    break;
                // Share row, handled like row 0 apart from its icon and title word.
                case 4:
                    holder.headerImageView.setImageResource(R.drawable.memberscore_share);
                    if (ruleBean != null && ruleBean.getScore() != 0) {
                        maxCount = ruleBean.getLimit() / ruleBean.getScore();
                        holder.mTitleInfo.setText("分享(" + readCount + "/" + maxCount + ")");
                    }
                    if (ruleBean != null) {
                        holder.mContentInfo.setText(ruleBean.getScore() + "分/" + ruleBean.getMemo());
                    }

                    if (maxCount == readCount) {
                        int stroke2 = 0;
                        int color2 = Color.parseColor("#F8F8F8");
                        int fillColor2 = Color.parseColor("#F8F8F8");
                        Drawable gd2 = DrawableUtils.createStrokedDrawable(color2, fillColor2, stroke2, stroke2, stroke2, 4);
                        holder.mStatus.setBackgroundDrawable(gd2);
                        holder.mStatus.setTextColor(context.getResources().getColor(R.color.text_color_333));
                        holder.mStatus.setText("已完成");
                    } else {
                        int stroke = 0;
                        int color = Color.parseColor("#F2FAFE");
                        int fillColor = Color.parseColor("#F2FAFE");
                        Drawable gd = isNightMode ? DrawableUtils.createStrokedDrawable(getResources().getColor(R.color.night_1E1E1E), getResources().getColor(R.color.night_1E1E1E), stroke, stroke, stroke, 4) : DrawableUtils.createStrokedDrawable(color, fillColor, stroke, stroke, stroke, 4);
                        holder.mStatus.setBackgroundDrawable(gd);
                        if (MemberScoreRuleActivity.this.readApp != null && MemberScoreRuleActivity.this.readApp.uiConfig != null && !StringUtils2.isEmpty(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor())) {
                            holder.mStatus.setTextColor(Color.parseColor(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor()));
                        }
                        holder.mStatus.setText("去看看");
                        holder.mStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MemberSession.IntBox(0));
                                finish();
                            }
                        });
                    }
                    break;
                // Comment row, handled like row 0 apart from its icon and title word.
                case 5:
                    holder.headerImageView.setImageResource(R.drawable.memberscore_comment);
                    if (ruleBean != null && ruleBean.getScore() != 0) {
                        maxCount = ruleBean.getLimit() / ruleBean.getScore();
                        holder.mTitleInfo.setText("发表观点(" + readCount + "/" + maxCount + ")");
                    }
                    if (ruleBean != null) {
                        holder.mContentInfo.setText(ruleBean.getScore() + "分/" + ruleBean.getMemo());
                    }

                    if (maxCount == readCount) {
                        int stroke2 = 0;
                        int color2 = Color.parseColor("#F8F8F8");
                        int fillColor2 = Color.parseColor("#F8F8F8");
                        Drawable gd2 = DrawableUtils.createStrokedDrawable(color2, fillColor2, stroke2, stroke2, stroke2, 4);
                        holder.mStatus.setBackgroundDrawable(gd2);
                        holder.mStatus.setTextColor(context.getResources().getColor(R.color.text_color_333));
                        holder.mStatus.setText("已完成");
                    } else {
                        int stroke = 0;
                        int color = Color.parseColor("#F2FAFE");
                        int fillColor = Color.parseColor("#F2FAFE");
                        Drawable gd = isNightMode ? DrawableUtils.createStrokedDrawable(getResources().getColor(R.color.night_1E1E1E), getResources().getColor(R.color.night_1E1E1E), stroke, stroke, stroke, 4) : DrawableUtils.createStrokedDrawable(color, fillColor, stroke, stroke, stroke, 4);
                        holder.mStatus.setBackgroundDrawable(gd);
                        if (MemberScoreRuleActivity.this.readApp != null && MemberScoreRuleActivity.this.readApp.uiConfig != null && !StringUtils2.isEmpty(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor())) {
                            holder.mStatus.setTextColor(Color.parseColor(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor()));
                        }
                        holder.mStatus.setText("去看看");
                        holder.mStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MemberSession.IntBox(0));
                                finish();
                            }
                        });
                    }
                    break;
                case 6:
                    holder.headerImageView.setImageResource(R.drawable.memberscore_invite);
                    if (ruleBean != null && ruleBean.getScore() != 0) {
                        maxCount = ruleBean.getLimit() / ruleBean.getScore();
                        holder.mTitleInfo.setText("邀请好友(" + readCount + "/" + maxCount + ")");
                    }
                    if (ruleBean != null) {
                        holder.mContentInfo.setText(ruleBean.getScore() + "分/" + ruleBean.getMemo());
                    }
                    if (maxCount == readCount) {
                        int stroke2 = 0;
                        int color2 = Color.parseColor("#F8F8F8");
                        int fillColor2 = Color.parseColor("#F8F8F8");
                        Drawable gd2 = DrawableUtils.createStrokedDrawable(color2, fillColor2, stroke2, stroke2, stroke2, 4);
                        holder.mStatus.setBackgroundDrawable(gd2);
                        holder.mStatus.setTextColor(context.getResources().getColor(R.color.text_color_333));
                        holder.mStatus.setText("已完成");
                    } else {
                        int stroke = 0;
                        int color = Color.parseColor("#F2FAFE");
                        int fillColor = Color.parseColor("#F2FAFE");
                        Drawable gd = isNightMode ? DrawableUtils.createStrokedDrawable(getResources().getColor(R.color.night_1E1E1E), getResources().getColor(R.color.night_1E1E1E), stroke, stroke, stroke, 4) : DrawableUtils.createStrokedDrawable(color, fillColor, stroke, stroke, stroke, 4);
                        holder.mStatus.setBackgroundDrawable(gd);
                        if (MemberScoreRuleActivity.this.readApp != null && MemberScoreRuleActivity.this.readApp.uiConfig != null && !StringUtils2.isEmpty(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor())) {
                            holder.mStatus.setTextColor(Color.parseColor(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor()));
                        }
                        holder.mStatus.setText("去看看");
                        holder.mStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(context, InviteCodeActivity.class);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case 7:
                    holder.headerImageView.setImageResource(R.drawable.memberscore_register);
                    if (ruleBean != null && ruleBean.getScore() != 0) {
                        maxCount = ruleBean.getLimit() / ruleBean.getScore();
                        holder.mTitleInfo.setText("激活邀请码(" + readCount + "/" + maxCount + ")");
                    }
                    if (ruleBean != null) {
                        holder.mContentInfo.setText(ruleBean.getScore() + "分/" + ruleBean.getMemo());
                    }
                    if (maxCount == readCount) {
                        int stroke2 = 0;
                        int color2 = Color.parseColor("#F8F8F8");
                        int fillColor2 = Color.parseColor("#F8F8F8");
                        Drawable gd2 = DrawableUtils.createStrokedDrawable(color2, fillColor2, stroke2, stroke2, stroke2, 4);
                        holder.mStatus.setBackgroundDrawable(gd2);
                        holder.mStatus.setTextColor(context.getResources().getColor(R.color.text_color_333));
                        holder.mStatus.setText("已完成");
                    } else {
                        int stroke = 0;
                        int color = Color.parseColor("#F2FAFE");
                        int fillColor = Color.parseColor("#F2FAFE");
                        Drawable gd = isNightMode ? DrawableUtils.createStrokedDrawable(getResources().getColor(R.color.night_1E1E1E), getResources().getColor(R.color.night_1E1E1E), stroke, stroke, stroke, 4) : DrawableUtils.createStrokedDrawable(color, fillColor, stroke, stroke, stroke, 4);
                        holder.mStatus.setBackgroundDrawable(gd);
                        if (MemberScoreRuleActivity.this.readApp != null && MemberScoreRuleActivity.this.readApp.uiConfig != null && !StringUtils2.isEmpty(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor())) {
                            holder.mStatus.setTextColor(Color.parseColor(MemberScoreRuleActivity.this.readApp.uiConfig.getThemeColor()));
                        }
                        holder.mStatus.setText("去看看");
                        holder.mStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(context, InviteCodeActivity.class);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
            }
            // Returns the same view whether it was recycled or newly inflated; its holder tag was
            // set when it was created.
            return view;
        }

        /**
         * Holds the four views of one row. The fields are package-private because
         * MemberScoreRuleActivity$ScoreRuleAdapter$ViewHolder$$ViewBinder assigns them directly.
         */
        public class ViewHolder {
            @Bind(R.id.memberscore_list_image)
            ImageView headerImageView;
            @Bind(R.id.memberscore_layout_info)
            TextView mTitleInfo;
            @Bind(R.id.memberscore_layout_content)
            TextView mContentInfo;
            @Bind(R.id.memberscore_status)
            TextView mStatus;

            ViewHolder(View view) {
                // ButterKnife.bind locates that binder for this holder's class and fills the
                // fields from the row view, so a missing id fails here, when the row is first
                // inflated.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows today's accumulated score. A negative total is ignored and leaves the previous text in
     * place: -1 changes nothing, while 15 shows "今日已累计：15分".
     */
    @Override
    public void setTotal(int total) {
        if (total < 0) {
            return;
        }
        todayScoreView.setText("今日已累计：" + total + "分");
    }

    @Override
    public void showScore(int score) {
        // Same negative-value rule as setTotal; a score of 0 is still shown, as "0".
        if (score < 0) {
            return;
        }
        // The score view is written only while the field is set; the binder's unbind nulls it.
        if (scoreView != null) {
            scoreView.setText(score + "");
        }
    }
}
