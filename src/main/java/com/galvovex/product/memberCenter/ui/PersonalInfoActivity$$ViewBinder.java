/*
 * Connects each annotated view field of PersonalInfoActivity to its inflated view and routes the
 * clicks of sixteen of those views to the activity's single onClick method. bind finds every view
 * by resource id through the ButterKnife Finder, converts it to the field's declared type and
 * stores it on the target. Views whose description ends in 'and method' also get a debouncing
 * click listener. unbind clears the same thirty fields, so activity code that runs after unbind
 * must not rely on them.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * Generic over T, so one binder serves PersonalInfoActivity or a subclass of it. It assigns the
 * fields directly, so they cannot be private in the activity.
 */
public class PersonalInfoActivity$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object the views are searched in and is handed to the Finder unchanged; target
     * is the activity whose fields receive the views. Every lookup is required. One id missing
     * from the inflated layout stops binding with an exception, and the fields after it stay
     * unset. The description strings only name the field and method in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One holder is reused for each view that needs both a field and a click listener, so a
        // single lookup serves both the assignment and setOnClickListener.
        View view;
        // imgRightSubmit is declared as View, so a plain cast is enough here and castView is not
        // needed.
        view = (View) finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
        target.imgRightSubmit = (View) view;
        // Clicks pass through DebouncingOnClickListener, which drops a click that arrives while an
        // earlier one is still pending, and are then forwarded to target.onClick. The activity
        // tells the sixteen sources apart only by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Display-only fields are found and converted in one expression and get no listener.
        target.personalInfoHead = finder.castView((View) finder.findRequiredView(source, R.id.personal_info_head, "field 'personalInfoHead'"), R.id.personal_info_head, "field 'personalInfoHead'");
        view = (View) finder.findRequiredView(source, R.id.personal_info_change_head, "field 'personalInfoChangeHead' and method 'onClick'");
        // castView returns the found view typed for the field, a RelativeLayout here, and uses the
        // description in its error if the view is of another type.
        target.personalInfoChangeHead = finder.castView(view, R.id.personal_info_change_head, "field 'personalInfoChangeHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.personalInfoEtUserName = finder.castView((View) finder.findRequiredView(source, R.id.personal_info_et_username, "field 'personalInfoEtUserName'"), R.id.personal_info_et_username, "field 'personalInfoEtUserName'");
        view = (View) finder.findRequiredView(source, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname' and method 'onClick'");
        target.personalInfoEtNickname = finder.castView(view, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.personalInfoEtEmail = finder.castView((View) finder.findRequiredView(source, R.id.personal_info_et_email, "field 'personalInfoEtEmail'"), R.id.personal_info_et_email, "field 'personalInfoEtEmail'");
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_edit_password, "field 'personal_info_btn_edit_password' and method 'onClick'");
        target.personal_info_btn_edit_password = finder.castView(view, R.id.personal_info_btn_edit_password, "field 'personal_info_btn_edit_password'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These three views, and the third-account row below, are stored as plain View with no
        // listener. Their clickable images are bound separately further down.
        target.personalInfoBtnBindQQ = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_qq, "field 'personalInfoBtnBindQQ'");
        target.personalInfoBtnBindWechat = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_wechat, "field 'personalInfoBtnBindWechat'");
        target.personalInfoBtnBindWeibo = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_weibo, "field 'personalInfoBtnBindWeibo'");
        // The id decides which view is found, and the field name only decides where it is stored.
        // Here the two differ, et_mobilephone versus personalInfoEtMoilephone.
        view = (View) finder.findRequiredView(source, R.id.et_mobilephone, "field 'personalInfoEtMoilephone' and method 'onClick'");
        target.personalInfoEtMoilephone = finder.castView(view, R.id.et_mobilephone, "field 'personalInfoEtMoilephone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.personal_info_btn_bind_third_account = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_third_account, "field 'personal_info_btn_bind_third_account'");
        // For each platform the image carries the click, not the surrounding button view. onClick
        // handles these ids by calling accountPresenter.login directly.
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_qq_img, "field 'img_qq' and method 'onClick'");
        target.img_qq = finder.castView(view, R.id.personal_info_btn_bind_qq_img, "field 'img_qq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_wechat_img, "field 'img_wechat' and method 'onClick'");
        target.img_wechat = finder.castView(view, R.id.personal_info_btn_bind_wechat_img, "field 'img_wechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_weibo_img, "field 'img_weibo' and method 'onClick'");
        target.img_weibo = finder.castView(view, R.id.personal_info_btn_bind_weibo_img, "field 'img_weibo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_bind_main_account, "field 'personalInfoBindMainAccount' and method 'onClick'");
        target.personalInfoBindMainAccount = finder.castView(view, R.id.personal_info_btn_bind_main_account, "field 'personalInfoBindMainAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_btn_logout, "field 'personalInfoLogout' and method 'onClick'");
        target.personalInfoLogout = finder.castView(view, R.id.personal_info_btn_logout, "field 'personalInfoLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_et_sex, "field 'personalSex' and method 'onClick'");
        target.personalSex = finder.castView(view, R.id.personal_info_et_sex, "field 'personalSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.personal_info_et_birthday, "field 'personalBirthday' and method 'onClick'");
        target.personalBirthday = finder.castView(view, R.id.personal_info_et_birthday, "field 'personalBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.wechatSwitch = finder.castView((View) finder.findRequiredView(source, R.id.wechant_switch, "field 'wechatSwitch'"), R.id.wechant_switch, "field 'wechatSwitch'");
        target.qqSwitch = finder.castView((View) finder.findRequiredView(source, R.id.qq_switch, "field 'qqSwitch'"), R.id.qq_switch, "field 'qqSwitch'");
        target.SinaSwitch = finder.castView((View) finder.findRequiredView(source, R.id.sina_switch, "field 'SinaSwitch'"), R.id.sina_switch, "field 'SinaSwitch'");
        // The activity switches this layout between VISIBLE and GONE by login type. GONE views
        // stay in the hierarchy, so the views inside it are found and bound either way.
        target.snsLayout = finder.castView((View) finder.findRequiredView(source, R.id.sns_layout, "field 'snsLayout'"), R.id.sns_layout, "field 'snsLayout'");
        // The activity acts on taps on these three row layouts through toggleThirdPartyBinding.
        // The switches bound above get no click listener here.
        view = (View) finder.findRequiredView(source, R.id.qq_layout, "field 'qq_layout' and method 'onClick'");
        target.qq_layout = finder.castView(view, R.id.qq_layout, "field 'qq_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wechant_layout, "field 'wechant_layout' and method 'onClick'");
        target.wechant_layout = finder.castView(view, R.id.wechant_layout, "field 'wechant_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sina_layout, "field 'sina_layout' and method 'onClick'");
        target.sina_layout = finder.castView(view, R.id.sina_layout, "field 'sina_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Labels for the nicknames of bound platforms, filled or cleared by showBoundAccounts.
        target.wechat_nickname = finder.castView((View) finder.findRequiredView(source, R.id.wechat_nickname, "field 'wechat_nickname'"), R.id.wechat_nickname, "field 'wechat_nickname'");
        target.qq_nickname = finder.castView((View) finder.findRequiredView(source, R.id.qq_nickname, "field 'qq_nickname'"), R.id.qq_nickname, "field 'qq_nickname'");
        target.sina_nickname = finder.castView((View) finder.findRequiredView(source, R.id.sina_nickname, "field 'sina_nickname'"), R.id.sina_nickname, "field 'sina_nickname'");
        // Its click reaches the onClick case that starts the account-cancel screen with request
        // code 100.
        view = (View) finder.findRequiredView(source, R.id.layout_unregister, "field 'layout_unregist' and method 'onClick'");
        target.layout_unregist = finder.castView(view, R.id.layout_unregister, "field 'layout_unregist'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the field references are cleared. The click listeners set in bind stay on the views. A
     * new bind call is needed before the activity may use these fields again.
     */
    @Override
    public void unbind(T target) {
        target.imgRightSubmit = null;
        target.personalInfoHead = null;
        target.personalInfoChangeHead = null;
        target.personalInfoEtUserName = null;
        target.personalInfoEtNickname = null;
        target.personalInfoEtEmail = null;
        target.personal_info_btn_edit_password = null;
        target.personalInfoBtnBindQQ = null;
        target.personalInfoBtnBindWechat = null;
        target.personalInfoBtnBindWeibo = null;
        target.personalInfoEtMoilephone = null;
        target.personal_info_btn_bind_third_account = null;
        target.img_qq = null;
        target.img_wechat = null;
        target.img_weibo = null;
        target.personalInfoBindMainAccount = null;
        target.personalInfoLogout = null;
        target.personalSex = null;
        target.personalBirthday = null;
        target.wechatSwitch = null;
        target.qqSwitch = null;
        target.SinaSwitch = null;
        target.snsLayout = null;
        target.qq_layout = null;
        target.wechant_layout = null;
        target.sina_layout = null;
        target.wechat_nickname = null;
        target.qq_nickname = null;
        target.sina_nickname = null;
        target.layout_unregist = null;
    }
}
