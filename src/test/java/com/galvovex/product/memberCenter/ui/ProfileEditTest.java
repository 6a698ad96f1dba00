/*
 * Drives a logged-in reader's profile screen end to end against the stub server. Changing the
 * phone takes two SMS steps: tapping the phone row opens a verify screen for the current phone,
 * and its success starts the same kind of screen with "type" 1 for the new phone. The sex test
 * chooses "women" in the picker dialog and checks both the label and the value the server stores.
 * Both tests confirm the result by logging in again through serverLogin, and both use enterCode to
 * request, read and submit an SMS code.
 */
package com.galvovex.product.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.presenter.ThirdPartyLoginPresenter;
import com.galvovex.product.memberCenter.view.LoginView;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.util.PasswordEncoder;

import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.smssdk.SMSSDK;

/**
 * The logged-in reader edits the profile: the phone is verified by SMS and changed on the server;
 * the sex picker saves the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @After
    public void tearDown() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void theCheckedOldPhoneLeadsToTheNewPhoneWhichTheServerStores() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        Activity profile = DetailHost.open(new Intent(app, PersonalInfoActivity.class)).get();
        // The tapped row's intent is only recorded by Robolectric, so the next line opens it
        // explicitly.
        profile.findViewById(R.id.et_mobilephone).performClick();

        Activity verify = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        // The first step verifies the reader's current phone, not the new one.
        enterCode(verify, reader.getData().getPhone());
        Intent next = shadowOf(app).getNextStartedActivity();
        // getIntExtra returns 0 when "type" is missing, so 1 shows the verify screen set it for
        // the next step.
        assertEquals(1, next.getIntExtra("type", 0));

        Activity change = DetailHost.open(next).get();
        ((EditText) change.findViewById(R.id.bind_phone)).setText("13900002222");
        enterCode(change, "13900002222");
        DetailHost.await(change::isFinishing);
        // A login with the new number and the reader's password returning the same uid shows the
        // number moved to the existing account rather than opening another one.
        assertEquals(reader.getData().getUid(), serverLogin("13900002222").getData().getUid());
    }

    @Test
    public void choosingFemaleSavesFemale() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        Activity profile = DetailHost.open(new Intent(app, PersonalInfoActivity.class)).get();
        profile.findViewById(R.id.personal_info_et_sex).performClick();

        // The sex picker is a MaterialDialog whose radio buttons live in its custom view.
        View picker = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        RadioButton man = (RadioButton) picker.findViewById(R.id.radio_man);
        picker.findViewById(R.id.radio_women).performClick();
        // Choosing women must clear man, so the two buttons behave as one group.
        assertFalse(man.isChecked());
        picker.findViewById(R.id.tv_ok).performClick();
        TextView sex = (TextView) profile.findViewById(R.id.personal_info_et_sex);
        // The label only changes once the save returns, hence the polling await.
        DetailHost.await(() -> "女".equals(sex.getText().toString()));
        // The server stores female as "2"; 13900001111 is the phone the login uses here.
        assertEquals("2", serverLogin("13900001111").getData().getSex());
    }

    /** Asks for the code the SMS service sends to the phone, types it and confirms. */
    private static void enterCode(Activity screen, String phone) throws Exception {
        // Requests the code, waits once, then reads the last code the SMS SDK recorded for "+86"
        // and this phone; reading before the request is handled would give no code.
        screen.findViewById(R.id.bind_get_sms).performClick();
        DetailHost.await(() -> true); // the next tap after the code has come
        ((EditText) screen.findViewById(R.id.bind_sms_code)).setText(SMSSDK.getLastCode("+86", phone));
        screen.findViewById(R.id.bind_ok).performClick();
        DetailHost.await(() -> true);
    }

    /** The account the server answers a login with (the host's reader's password). */
    private static Account serverLogin(String phone) throws Exception {
        // A LinkedHashMap keeps the insertion order, and the same form is sent both as parameters
        // and as a JSONObject; the password goes through PasswordEncoder just as the app would
        // send it.
        LinkedHashMap<String, String> form = new LinkedHashMap<>();
        form.put("phone", phone);
        form.put("password", PasswordEncoder.encode("secret1"));
        form.put("devid", ReaderApplication.getInstance().deviceId);
        form.put("siteid", String.valueOf(ReaderApplication.getInstance().appSiteId));
        // The callback writes into a one-element array; asserting the data is present makes a
        // failed login fail here instead of with a null pointer in the caller.
        final Account[] account = new Account[1];
        new ThirdPartyLoginPresenter(new LoginView() {
            @Override public void onAccountLoaded(Account a, boolean thirdParty) { account[0] = a; }
            @Override public void showError(String msg) { }
            @Override public void showException(String msg) { }
            @Override public void showNetError() { }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        }).login(form, new JSONObject(form), ReaderApplication.versionName);
        DetailHost.await(() -> account[0] != null);
        assertTrue(account[0].getData() != null);
        return account[0];
    }
}
