/*
 * Checks, under Robolectric with a plain Application, how three presenters turn a server answer
 * into view callbacks, without any network. One Recorder class serves as every view the presenters
 * need and keeps only the last showResult, showError and onPhoneChanged values, so each assertion
 * reads a single field. Each case builds a fresh presenter and calls its result handler directly
 * with a JSON string or a failure text.
 */
package com.galvovex.product.memberCenter.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.view.AccountDataView;
import com.galvovex.product.memberCenter.view.EmptyView;
import com.galvovex.product.memberCenter.view.ThirdLoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What the bind, register and change-password screens are told for each server answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberResultBranchesTest {

    /**
     * Implements all three view interfaces so the same stub can be passed to BindPhonePresenter,
     * RegisterPresenter and ChangePasswordPresenter; each field stays null until its callback
     * runs, which is what assertNull depends on.
     */
    static class Recorder implements ThirdLoginView, AccountDataView, EmptyView {
        String result;
        String error;
        Boolean loading;

        /**
         * Packs both arguments into one string, so showResult(false, "x") is stored as "false:x".
         */
        @Override public void showResult(boolean success, String msg) { result = success + ":" + msg; }
        @Override public void onPhoneChanged(boolean isLoading) { loading = isLoading; }
        @Override public void showAccount(Account account) { }
        @Override public void resetSmsCodeInput() { }
        @Override public void showError(String msg) { error = msg; }
        @Override public void showException(String msg) { }
        @Override public void showNetError() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    @Test
    public void bindPhoneAcceptsOnlyStatusZeroWithSuccess() {
        Recorder ok = new Recorder();
        // On status 0 with message "success" the presenter reports through onPhoneChanged(true)
        // and does not call showResult, so loading is TRUE and result stays null.
        new BindPhonePresenter(ok).onSuccess("{\"status\":0,\"message\":\"success\"}");
        assertEquals(Boolean.TRUE, ok.loading);
        assertNull(ok.result);

        Recorder taken = new Recorder();
        new BindPhonePresenter(taken).onSuccess("{\"status\":1,\"message\":\"手机号已被绑定\"}");
        assertEquals("false:手机号已被绑定", taken.result);

        Recorder blank = new Recorder();
        // Status 1 with an empty message gets the presenter's fixed "更改失败" text instead of the
        // blank server text.
        new BindPhonePresenter(blank).onSuccess("{\"status\":1,\"message\":\"\"}");
        assertEquals("false:更改失败", blank.result);
    }

    @Test
    public void failuresWithoutServerTextGetAFixedMessage() {
        Recorder register = new Recorder();
        // A null failure text is replaced by a fixed message; the next call reuses the same
        // Recorder, which works because every showError overwrites error.
        new RegisterPresenter(register).onFailure2(null);
        assertEquals("参数错误，请稍后重试", register.error);
        new RegisterPresenter(register).onFailure2("该手机号已注册");
        assertEquals("该手机号已注册", register.error);

        Recorder change = new Recorder();
        // ChangePasswordPresenter treats an empty string as no server text and shows its own fixed
        // message, different from RegisterPresenter's.
        new ChangePasswordPresenter(change).onFailure2("");
        assertEquals("错误", change.error);
    }
}
