/*
 * Checks that both password forms compare the new password with its repeat on the device and show
 * a toast when they differ. The reset form (DealForgetPWActivity) is used logged out, and the edit
 * form (EditPasswordActivity) after a login. Each test fills the EditTexts, taps the button, calls
 * DetailHost.await once, and reads the latest toast through ShadowToast.
 */
package com.galvovex.product.memberCenter.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.DetailHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The password forms check what the reader typed before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class PasswordFormsTest {

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void aResetWithADifferentRepeatIsRefused() throws Exception {
        ReaderApplication app = DetailHost.start();
        // The "phone" extra is empty, so the phone number is typed into the form below.
        DealForgetPWActivity reset = DetailHost.<DealForgetPWActivity>open(new Intent(app, DealForgetPWActivity.class).putExtra("phone", "")).get();
        ((EditText) reset.findViewById(R.id.forgetpw_phone)).setText("13912345678");
        ((EditText) reset.findViewById(R.id.forgetpw_sms_code)).setText("1234");
        ((EditText) reset.findViewById(R.id.forgetpw_password)).setText("secret12");
        ((EditText) reset.findViewById(R.id.forgetpw_two_password)).setText("secret21");
        reset.findViewById(R.id.forgetpwBtn).performClick();
        // The condition is already true, so this call only does whatever waiting DetailHost.await
        // performs, letting work posted by the click finish before the toast is read.
        DetailHost.await(() -> true);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewPasswordAndARepeatWithATrailingSpaceDiffer() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        EditPasswordActivity edit = DetailHost.<EditPasswordActivity>open(new Intent(app, EditPasswordActivity.class)).get();
        ((EditText) edit.findViewById(R.id.personal_info_oldpassword)).setText("secret1");
        ((EditText) edit.findViewById(R.id.personal_info_et_newpassword)).setText("secret12");
        ((EditText) edit.findViewById(R.id.personal_info_et_repeat_password)).setText("secret12 ");
        edit.findViewById(R.id.editpassword_confirm).performClick();
        DetailHost.await(() -> true);
        // The edit form's mismatch text differs from the reset form's "密码不一致".
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
