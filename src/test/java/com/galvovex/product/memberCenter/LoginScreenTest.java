package com.galvovex.product.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import cn.sharesdk.framework.Platform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login on the login screen, after the start screen has loaded the config, with an account
 * registered on the server: the app holds the account afterwards. The screen offers the
 * third-party logins with their captions.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @After
    public void tearDown() {
        NewsServer.stop();
    }

    @Test
    public void loginHoldsTheAccount() throws Exception {
        ReaderApplication app = DetailHost.start();
        String phone = "13911112222";
        Account registered = DetailHost.register(phone, "secret1");
        assertNull(app.getAccountInfo());

        Activity login = DetailHost.open(new Intent(app, NewLoginActivity.class)).get();
        // the third-party buttons carry their captions below the icons
        ViewGroup third = (ViewGroup) login.findViewById(R.id.ll_thirdlogin);
        StringBuilder captions = new StringBuilder();
        for (int i = 0; i < third.getChildCount(); i++) {
            ViewGroup button = (ViewGroup) third.getChildAt(i);
            View below = button.getChildAt(button.getChildCount() - 1);
            captions.append(below instanceof TextView ? ((TextView) below).getText() : "-").append(' ');
        }
        assertEquals("微信 QQ 微博 ", captions.toString());
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("secret1");
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
        login.findViewById(R.id.btn_login).performClick();
        DetailHost.await(login::isFinishing);

        Account held = app.getAccountInfo();
        assertNotNull(held);
        assertEquals(phone, held.getData().getPhone());
        assertEquals(registered.getData().getUid(), held.getData().getUid());
        assertTrue(app.isLogin);
    }

    /**
     * A third-party sign-in is cancelled (ShareSDK reports it from its own thread, so the event
     * waits for the main loop) and the reader taps 登录 with no phone before it is handled: the
     * cancel still closes the screen.
     */
    @Test
    public void aCancelQueuedBehindATapStillCloses() throws Exception {
        DetailHost.start();
        NewLoginActivity login = DetailHost.<NewLoginActivity>open(new Intent(ReaderApplication.getInstance(), NewLoginActivity.class)).get();
        Thread sdk = new Thread(() -> login.onCancel(null, Platform.ACTION_USER_INFOR));
        sdk.start();
        sdk.join();
        login.findViewById(R.id.btn_login).performClick();
        DetailHost.await(login::isFinishing);
    }

    /** A WeChat sign-in that fails (no account can be signed in) closes its dialog and can be tried again. */
    @Test
    public void aFailedThirdPartySignInCanBeTriedAgain() throws Exception {
        DetailHost.start();
        NewLoginActivity login = DetailHost.<NewLoginActivity>open(new Intent(ReaderApplication.getInstance(), NewLoginActivity.class)).get();
        String failed = login.getString(R.string.auth_error);
        login.findViewById(R.id.ll_newlogin_wx).performClick();
        DetailHost.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        login.findViewById(R.id.ll_newlogin_wx).performClick();
        DetailHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }
}
