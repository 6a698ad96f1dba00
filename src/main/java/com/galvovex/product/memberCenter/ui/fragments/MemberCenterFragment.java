/*
 * Drives the member-center screen. initViewsAndEvents builds four empty column lists with their
 * adapters; showColumns splits an incoming column list across them, and item taps open the chosen
 * column. Account data reaches the header through the ProfileEditView callbacks showAccount and
 * showScore, and through EventBus events that request a fresh account fetch or a redraw of
 * adapters and avatar. Logout goes through ShareLoginPresenter.bindDevice: onLoggedOut clears the
 * cached account and the global login flag, and onResult broadcasts an OutLoginBean. The column
 * lists and adapters must exist before showColumns or refreshRedDoc runs, so initViewsAndEvents
 * has to come first.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.bean.OutLoginBean;
import com.galvovex.product.memberCenter.adapter.MemberColumnAdapter;
import com.galvovex.product.memberCenter.adapter.MemberColumnGridAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.CodeRecord;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.presenter.ShareLoginPresenter;
import com.galvovex.product.memberCenter.ui.MemberCenterFragmentActivity;
import com.galvovex.product.memberCenter.ui.MemberScoreRuleActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.memberCenter.view.ProfileEditView;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.CircleTransform;
import com.galvovex.product.util.StringCallback;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Member-center screen: a header with avatar, name and points, then four column groups filled from
 * one column list. The login state is read from ReaderApplication.isLogin, which this class
 * also clears on logout or when no account is found.
 */
public class MemberCenterFragment extends MemberCenterBaseFragment implements ProfileEditView, StringCallback {

    @Bind(R.id.membercenter_login)
    ImageView loginHeader;
    @Bind(R.id.membercenter_login_but)
    TextView membercenterLoginBut;
    @Bind(R.id.btn_exit_login)
    TextView btnExitLogin;
    @Bind(R.id.membercenter_title)
    TextView membercenter_title;
    @Bind(R.id.membercenter_name)
    TextView name;
    @Bind(R.id.membercenter_member)
    RelativeLayout member;
    @Bind(R.id.membercenter_group1)
    GridView vMember_group1;
    @Bind(R.id.membercenter_group2)
    ListView vMember_group2;
    @Bind(R.id.membercenter_group3)
    ListView vMember_group3;
    @Bind(R.id.membercenter_group4)
    ListView vMember_group4;
    @Bind(R.id.layout_member)
    LinearLayout rootView;
    @Bind(R.id.membercenter_top_layout)
    RelativeLayout membercenter_top_layout;
    @Bind(R.id.memcenter_integral)
    TypefaceTextView memcenter_integral;
    @Bind(R.id.img_back)
    ImageView img_back;
    @Bind(R.id.view_member_divider1)
    View view_member_divider1;
    @Bind(R.id.view_member_divider2)
    View view_member_divider2;
    @Bind(R.id.view_member_divider3)
    View view_member_divider3;
    @Bind(R.id.layout_member_bg)
    FrameLayout layout_member_bg;

    /**
     * These lists back the adapters. showColumns clears and refills them in place and then
     * notifies, so they must stay the same instances the adapters were built with.
     */
    List<Column> group1Columns;
    List<Column> group2Columns;
    List<Column> group3Columns;
    List<Column> group4Columns;
    /**
     * group1Adapter actually holds a MemberColumnGridAdapter, which this declared type accepts as
     * a subtype.
     */
    MemberColumnAdapter group1Adapter;
    MemberColumnAdapter group2Adapter;
    MemberColumnAdapter group3Adapter;
    MemberColumnAdapter group4Adapter;
    private String logTag = "MemberCenterFragment";
    private String storageDir = Environment.getExternalStorageDirectory().getPath();
    private String newApkPath = storageDir + File.separator + "new.apk";
    private String outApkPath = storageDir + File.separator + "out.apk";
    private String patchPath = storageDir + File.separator + "patch.patch";
    /**
     * Stays null until initViewsAndEvents creates it, so logout depends on that setup having run.
     */
    private ShareLoginPresenter presenter2 = null;
    /**
     * Any message reloads the avatar; its what field is not read. The load is skipped after
     * onDestroy, or when logged out, which keeps the Glide call off a dead fragment.
     */
    private Handler headHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (!destroyed && ReaderApplication.isLogin) {
                loadHead(account.getMember().getHead());
            }
        }
    };


    /**
     * A single handler serves every clickable id wired in the binder. Each branch fills a fresh
     * Intent, and every branch except back and logout starts it from activity.
     */
    @OnClick({R.id.membercenter_login, R.id.membercenter_login_but, R.id.memcenter_integral,
            R.id.membercenter_setting, R.id.membercenter_name, R.id.membercenter_member, R.id.img_back, R.id.invite,
            R.id.btn_exit_login})
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            case R.id.invite:
                if (readApp.isLogin) {
                    // The account is re-read from the application here, so the user id in the link
                    // comes from the current login rather than a possibly older field. Example:
                    // user id 42 and device id D give channelCode +
                    // "invite/inviteIndex.html?uid=42&deviceID=D".
                    account = readApp.getAccountInfo();
                    intent.setClass(activity, LinkWebViewActivity.class);
                    // The URL is built by plain concatenation, with no encoding of the user id or
                    // of readApp.deviceId.
                    intent.putExtra("URL", ReaderApplication.getInstance().channelCode + "invite/inviteIndex.html?uid=" + account.getMember().getUserid() + "&deviceID=" + readApp.deviceId);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.btn_exit_login:
                logout();
                break;
            case R.id.membercenter_login_but:
            case R.id.membercenter_login:
                // If the flag says logged in but no account is held, the user still goes to login.
                // PersonalInfoActivity therefore opens only when account data is present.
                if (readApp.isLogin) {
                    if (account == null) {
                        intent.setClass(activity, NewLoginActivity.class);
                    } else {
                        intent.setClass(activity, PersonalInfoActivity.class);
                    }
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.membercenter_setting:
                // fromTopLeft tells SettingActivity whether this screen runs inside
                // MemberCenterFragmentActivity (where the back arrow shows) or is embedded
                // elsewhere. instanceof is also false when getActivity() returns null.
                if (getActivity() != null && getActivity() instanceof MemberCenterFragmentActivity) {
                    intent.putExtra("fromTopLeft", true);
                } else {
                    intent.putExtra("fromTopLeft", false);
                }
                intent.setClass(activity, SettingActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case R.id.memcenter_integral:
                if (readApp.isLogin) {
                    intent.setClass(activity, MemberScoreRuleActivity.class);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            default:

                break;
        }
    }

    /**
     * The member-info request goes out only for a stored account that has data. The theme is
     * applied in every case, after the base class has loaded its own data.
     */
    @Override
    protected void loadData() {
        super.loadData();
        Account account = getAccount();
        if (account != null && account.getData() != null)
            requestMemberInfo(account);//请求用户信息
        applyTheme();

    }

    /**
     * Unlike loadData, this reads the account from the application. The sticky AccountBox
     * subscriber calls it whenever a non-null account is posted.
     */
    public void refreshAccount() {
        Account account = ReaderApplication.getInstance().getAccountInfo();
        if (account != null && account.getData() != null)
            requestMemberInfo(account);//请求用户信息

    }

    /**
     * themeColor must be a string Color.parseColor accepts, or it throws. The gray branch runs
     * after the theme colors, so it overrides them.
     */
    private void applyTheme() {

        membercenter_top_layout.setBackgroundColor(Color.parseColor(themeColor));

        // 蒙版透明度200
        memcenter_integral.getBackground().setAlpha(200);
        memcenter_integral.setTextColor(Color.parseColor(themeColor));

        if (isGray) {
            membercenter_top_layout.setBackgroundColor(Color.parseColor("#999999"));
            memcenter_integral.setTextColor(Color.parseColor("#999999"));
            loginHeader.setColorFilter(DrawableUtils.createGrayscaleFilter()); // 灰化
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initViewsAndEvents() {
        presenter2 = new ShareLoginPresenter(this);
        presenter2.stop();

        // The back arrow shows only when this fragment fills MemberCenterFragmentActivity, the
        // same case onClick reports as fromTopLeft.
        if (getActivity() instanceof MemberCenterFragmentActivity) {
            img_back.setVisibility(View.VISIBLE);
        } else {
            img_back.setVisibility(View.GONE);
        }

        // Views start in the logged-out look. showAccount and onResume switch them once an account
        // is known.
        name.setVisibility(View.GONE);

        membercenterLoginBut.setVisibility(View.VISIBLE);

        // There is no day branch, so the day colors are whatever the layout file defines.
        if (isNight) {
            membercenterLoginBut.setBackgroundResource(R.drawable.shape_member_bg_night);
            membercenterLoginBut.setTextColor(context.getResources().getColor(R.color.night_999999));
            layout_member_bg.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
            vMember_group1.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            vMember_group2.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            vMember_group3.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            vMember_group4.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            view_member_divider1.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
            view_member_divider2.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
            view_member_divider3.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
            memcenter_integral.setBackgroundResource(R.drawable.memcenter_integral_night);
        }

        // Each listener indexes its backing list by the tapped position. This holds because
        // adapter and list are the same object the click reads from.
        AdapterView.OnItemClickListener group1Listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group1Columns.get(position);
                openColumnByStyle(column);
            }
        };
        AdapterView.OnItemClickListener group2Listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group2Columns.get(position);
                openColumnByStyle(column);
            }
        };
        AdapterView.OnItemClickListener group3Listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group3Columns.get(position);
                openColumnByStyle(column);
            }
        };
        AdapterView.OnItemClickListener group4Listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group4Columns.get(position);
                openColumnByStyle(column);
            }
        };
        // The grid uses three columns, so group1's at most three items fill one row.
        group1Columns = new ArrayList<Column>();
        group1Adapter = new MemberColumnGridAdapter(context, group1Columns);
        vMember_group1.setAdapter(group1Adapter);
        vMember_group1.setNumColumns(3);
        vMember_group1.setOnItemClickListener(group1Listener);

        group2Columns = new ArrayList<Column>();
        group2Adapter = new MemberColumnAdapter(context, group2Columns, false);
        vMember_group2.setAdapter(group2Adapter);
        vMember_group2.setOnItemClickListener(group2Listener);

        group3Columns = new ArrayList<Column>();
        group3Adapter = new MemberColumnAdapter(context, group3Columns, false);
        vMember_group3.setAdapter(group3Adapter);
        vMember_group3.setOnItemClickListener(group3Listener);

        group4Columns = new ArrayList<Column>();
        group4Adapter = new MemberColumnAdapter(context, group4Columns, false);
        vMember_group4.setAdapter(group4Adapter);
        vMember_group4.setOnItemClickListener(group4Listener);


    }

    /**
     * A null list leaves all groups as they were. Otherwise every group is cleared and refilled by
     * index. For 13 columns: indexes 0–2 go to the grid, 3–5 to group2, 6–10 to group3, and 11–12
     * to group4. With 4 columns only the grid and one item of group2 are filled.
     */
    @Override
    public void showColumns(ArrayList<Column> columns) {
        super.showColumns(columns);
        if (columns != null) {
            group1Columns.clear();
            group2Columns.clear();
            group3Columns.clear();
            group4Columns.clear();
            // 前3个放入宫格，之后依次为3个、5个和其余全部
            for (int i = 0; i < columns.size(); i++) {
                if (i < 3) {
                    group1Columns.add(columns.get(i));
                } else if (i < 6) {
                    group2Columns.add(columns.get(i));
                } else if (i < 11) {
                    group3Columns.add(columns.get(i));
                } else {
                    group4Columns.add(columns.get(i));
                }
            }
            // The adapters are notified only after all four lists are rebuilt, so no view draws a
            // half-split state.
            group1Adapter.notifyDataSetChanged();
            group2Adapter.notifyDataSetChanged();
            group3Adapter.notifyDataSetChanged();
            group4Adapter.notifyDataSetChanged();

        }

    }

    /**
     * On success, the account is cached as JSON under a per-site key, which onLoggedOut
     * removes. A null account resets the header to the logged-out look.
     */
    @Override
    public void showAccount(Account account) {
        if (account != null) {
            name.setVisibility(View.VISIBLE);
            membercenterLoginBut.setVisibility(View.GONE);
            // With siteId 5 the key is "login_siteID_5". Each success overwrites the previous
            // entry for that site.
            mCache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
            this.account = account;
            // A nickname containing a backslash is treated as escaped and unescaped for display;
            // otherwise it is shown as stored.
            if (account.getMember().getNickname().contains("\\"))
                name.setText(StringUtils2.unescape(account.getMember().getNickname()));
            else
                name.setText(account.getMember().getNickname());
            // An empty or whitespace-only nickname falls back to the phone number.
            if (StringUtils2.isEmpty(name.getText().toString().trim())) {
                name.setText(account.getMember().getPhone());
            }
            name.setVisibility(View.VISIBLE);
            memcenter_integral.setVisibility(View.VISIBLE);
            membercenter_title.setVisibility(View.GONE);
            // With isEditing off the avatar always loads. With it on, the avatar loads only when
            // isWifi is set, and otherwise the default head is shown.
            if (!readApp.settingsHelper.isEditing) {
                loadHead(account.getMember().getHead());
            } else {
                if (readApp.settingsHelper.isWifi) {
                    loadHead(account.getMember().getHead());
                } else {
                    loginHeader.setImageResource(R.drawable.membercenter_head);
                }
            }
            lazyLoad();
        } else {
            // The logged-out fallback sets the name to the "登录" (log in) prompt and the points
            // badge to the earn-points prompt.
            name.setText("登录");
            memcenter_integral.setVisibility(View.VISIBLE);
            memcenter_integral.setText("登录赚积分");

            loginHeader.setImageResource(R.drawable.membercenter_head);
        }
    }

    /**
     * Glide loads the URL as a bitmap, center-crops it, then clips it to a circle, showing the
     * default head until the image arrives.
     */
    private void loadHead(String headUrl) {
        Glide.with(activity)
                .load(headUrl)
                .asBitmap()
                .centerCrop()
                .transform(new CircleTransform(context))
                .placeholder(R.drawable.membercenter_head)
                .into(loginHeader);

        if (isGray) {
            loginHeader.setColorFilter(DrawableUtils.createGrayscaleFilter()); // 灰化
        }
    }


    /**
     * A null score shows "0 points" when logged in and the login prompt otherwise. A non-null
     * value is displayed as the points count itself.
     */
    @Override
    public void showScore(String score) {
        // The null check guards calls that arrive after unbind has cleared the field. A score of
        // "120" shows as "120积分".
        if (memcenter_integral != null) {
            if (score == null) {
                memcenter_integral.setVisibility(View.VISIBLE);
                if (ReaderApplication.isLogin) {
                    memcenter_integral.setText("0积分");
                } else {
                    memcenter_integral.setText("登录赚积分");
                }
            } else {
                memcenter_integral.setText(score + "积分");
                memcenter_integral.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * These ProfileEditView callbacks are empty, so errors, loading states and third-party binding
     * results change nothing on this screen.
     */
    @Override
    public void showError(String e) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showException(String e) {
    }

    @Override
    public void showBoundAccounts(String data) {
    }

    @Override
    public void showProfileUpdateResult(String message) {
    }

    @Override
    public void setWechatBound(boolean bound) {
    }

    @Override
    public void setQqBound(boolean bound) {
    }

    @Override
    public void setWeiboBound(boolean bound) {
    }

    @Override
    public void onQqUnbound() {
    }

    @Override
    public void onWeiboUnbound() {
    }

    @Override
    public void onWechatUnbound() {
    }

    /**
     * Set only in onDestroy and read by headHandler, so a message handled after destruction skips
     * the avatar load.
     */
    private boolean destroyed;

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * The steps run in this order: drop the per-site cached account, clear the global flag, then
     * post a sticky AccountBox with no account. That sticky box replaces any earlier one, so
     * subscribers registering later see no account; refreshLoginInfo ignores it because its
     * account is null.
     */
    @Override
    public void onLoggedOut() {
        mCache.remove("login_siteID_" + ReaderApplication.siteId);
        ReaderApplication.isLogin = false;
        EventBus.getDefault().postSticky(new MemberSession.AccountBox(null));
        hideLoading();
        btnExitLogin.setVisibility(View.GONE);
        name.setVisibility(View.GONE);
        membercenterLoginBut.setVisibility(View.VISIBLE);
    }

    // 未登录时打开登录页，已登录时请求退出登录
    private void logout() {
        if (!readApp.isLogin) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewLoginActivity.class);
            startActivity(intent);
        } else {
            // Logged in: the request uses the held account and device id, and passes this
            // fragment, which also implements StringCallback, so the reply reaches onResult.
            presenter2.bindDevice(account, readApp.deviceId, ReaderApplication.versionName, this);
        }
    }

    /**
     * Re-syncs the header with the global login flag every time the screen returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (readApp.isLogin) {
            account = getAccount();
            if (account != null) {
                btnExitLogin.setVisibility(View.GONE);
                if (account.getMember().getNickname().contains("\\"))
                    name.setText(StringUtils2.unescape(account.getMember().getNickname()));
                else
                    name.setText(account.getMember().getNickname());

                lazyLoad();

            } else {
                // The flag says logged in but no account can be read, so the flag is cleared for
                // every other reader. The header is left as it is until the next resume.
                ReaderApplication.isLogin = false;
            }
        } else {
            name.setVisibility(View.GONE);
            membercenterLoginBut.setVisibility(View.VISIBLE);
            btnExitLogin.setVisibility(View.GONE);
        }

        // Re-applying the typeface on each resume picks up a font chosen on another screen.
        if (rootView != null)
            ThemeUtils.applyTypeface(context, rootView, readApp.getTypeface());
    }

    @Override
    public void onResult(String result) {
        if (result != null) {
            OutLoginBean outLoginBean = new OutLoginBean();
            outLoginBean.setName("退出了");
            EventBus.getDefault().post(outLoginBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.membercenter;
    }


    /**
     * Only code 2 triggers a redraw. The adapters are null-checked because the event can arrive
     * before initViewsAndEvents has created them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)         //订阅事件
    public void refreshAdapter(CodeRecord record) {
        if (record.code == 2) {
            if (group1Adapter != null) {
                group1Adapter.notifyDataSetChanged();
            }
            if (group2Adapter != null) {
                group2Adapter.notifyDataSetChanged();
            }
            if (group3Adapter != null) {
                group3Adapter.notifyDataSetChanged();
            }
            if (group4Adapter != null) {
                group4Adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Being sticky, this also runs on registration with the last AccountBox posted. The empty box
     * from onLoggedOut is skipped, and any non-null one triggers refreshAccount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberSession.AccountBox account) {
        if (account != null && account.account != null) {
            refreshAccount();
        }
    }

    /**
     * This redraws all four groups with no code filter. With the default thread mode it runs on
     * the thread that posted the event.
     */
    @Subscribe
    public void refreshRedDoc(MemberSession.EmptyBoxP redDot) {
        group1Adapter.notifyDataSetChanged();
        group2Adapter.notifyDataSetChanged();
        group3Adapter.notifyDataSetChanged();
        group4Adapter.notifyDataSetChanged();
    }

    /**
     * A sticky night-mode event redraws the avatar under the same isEditing and isWifi rules as
     * showAccount. When logged out it does nothing, and a logged-in flag with no account shows the
     * default head.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshloginHeader(EventMessage.SaveNightModeState mode) {
        if (loginHeader != null) {
            if (ReaderApplication.isLogin) {
                Account account = getAccount();
                if (account != null) {
                    if (!readApp.settingsHelper.isEditing) {
                        Glide.with(activity)
                                .load(account.getMember().getHead())
                                .asBitmap()
                                .centerCrop()
                                .transform(new CircleTransform(context))
                                .placeholder(R.drawable.membercenter_head)
                                .into(loginHeader);
                    } else {
                        if (readApp.settingsHelper.isWifi) {
                            Glide.with(activity)
                                    .load(account.getMember().getHead())
                                    .asBitmap()
                                    .centerCrop()
                                    .transform(new CircleTransform(context))
                                    .placeholder(R.drawable.membercenter_head)
                                    .into(loginHeader);
                        } else {
                            loginHeader.setImageResource(R.drawable.membercenter_head);
                        }
                    }
                } else {
                    loginHeader.setImageResource(R.drawable.membercenter_head);
                }
            }
        }
    }

    @Subscribe
    public void onNight(NightMessage message) {
        presenter.stop();
    }


}
