/*
 * Covers sign-in with WeChat through a ShareSDK user that the test sets itself, against the stub
 * server. wechatLogin sets that user, taps the WeChat button on the login screen, waits for the
 * screen to close and returns the account the app then holds. One test checks that a WeChat-only
 * reader's phone row leads to BindMainAccountActivity. The other logs in by phone, then with
 * WeChat, then binds on OtherBindPhoneActivity with an SMS code, and checks that the app ends up
 * with the phone account's uid and the WeChat nickname. The @After step logs out, stops the server
 * and resets night mode and the ShareSDK user.
 */
package com.galvovex.product.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.SMSSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * A reader signed in with WeChat has a third-party account: the profile's phone row offers to bind
 * a main account, and a phone verified by SMS binds the WeChat sign-in to that phone's account.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdPartyAccountTest {

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
        // isNight is static, so it is reset here along with the WeChat user to keep state from
        // carrying into the next test.
        ReaderApplication.isNight = false;
        ShareSDK.setUser(Wechat.NAME, null, null, null);
    }

    /** Signs in with WeChat on the login screen; the app then holds the third-party account. */
    private static Account wechatLogin(ReaderApplication app) throws Exception {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("nickname", "微信读者");
        // The avatar URL points at the stub server, so loading it needs no outside network.
        profile.put("headimgurl", NewsServer.baseUrl() + "/img/wx.png");
        // Set before the login screen opens, so the WeChat button finds this user with openid
        // "wx-openid-1".
        ShareSDK.setUser(Wechat.NAME, "wx-openid-1", "微信读者", profile);
        NewLoginActivity login = DetailHost.<NewLoginActivity>open(new Intent(app, NewLoginActivity.class)).get();
        login.findViewById(R.id.ll_newlogin_wx).performClick();
        DetailHost.await(login::isFinishing);
        return app.getAccountInfo();
    }

    @Test
    public void thePhoneRowOffersAMainAccount() throws Exception {
        ReaderApplication app = DetailHost.start();
        wechatLogin(app);
        // Drops the intents recorded during login, so peek and get below see only the one the
        // phone row starts.
        shadowOf(app).clearNextStartedActivities();
        PersonalInfoActivity profile = DetailHost.<PersonalInfoActivity>open(new Intent(app, PersonalInfoActivity.class)).get();
        profile.findViewById(R.id.et_mobilephone).performClick();
        // The row may start its screen after async work, so the test waits until an intent is
        // recorded.
        DetailHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(BindMainAccountActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVerifiedPhoneTakesTheWechatSignIn() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account phoneAccount = DetailHost.login(app);
        Account wechat = wechatLogin(app);
        // what the login screen gives the bind screen when a phone must be bound
        Intent intent = new Intent(app, OtherBindPhoneActivity.class).putExtra("3nickname", "微信读者")
                .putExtra("3photo", wechat.getData().getHead()).putExtra("3id", "wx-openid-1")
                .putExtra("3type", "tencent_wechat").putExtra("3account", wechat);
        final OtherBindPhoneActivity bind = DetailHost.<OtherBindPhoneActivity>open(intent).get();
        String phone = phoneAccount.getData().getPhone();
        ((EditText) bind.findViewById(R.id.edt_login_phone)).setText(phone);
        bind.findViewById(R.id.regist_get_sms).performClick();
        // Polls until the SMS SDK has recorded a code for this number, because the request is
        // asynchronous.
        DetailHost.await(() -> SMSSDK.getLastCode("+86", phone) != null);
        ((EditText) bind.findViewById(R.id.register_sms_code)).setText(SMSSDK.getLastCode("+86", phone));
        bind.findViewById(R.id.btn_bind).performClick();
        DetailHost.await(bind::isFinishing);

        Account bound = app.getAccountInfo();
        // Same uid as the phone account with the WeChat nickname shows the WeChat sign-in was
        // joined to the existing phone account.
        assertEquals(phoneAccount.getData().getUid(), bound.getData().getUid());
        assertEquals("微信读者", bound.getData().getNickname());
    }
}
