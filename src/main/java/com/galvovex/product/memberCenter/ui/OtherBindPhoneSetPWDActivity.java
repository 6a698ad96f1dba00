/*
 * Sets a password so a third-party account can also log in with the bound phone number and
 * password. Arguments from the starting Intent supply the third-party account, nickname, photo and
 * phone. The bind button runs local checks, then sends one request through PhoneLoginPresenter.
 * The presenter answers through the AccountView/LoginView callbacks, which close the loading
 * dialog and, on success, cache the account, post it as a sticky event and finish with result 100.
 * Some validation messages go out as MemberSession events and come back to registLoginToast on the
 * main thread.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.presenter.ThirdPartyLoginPresenter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.view.LoginView;
import com.galvovex.product.memberCenter.presenter.PhoneLoginPresenter;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.view.AccountView;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.PasswordEncoder;
import com.galvovex.product.widget.TypefaceEditText;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方账号绑定手机号时的密码设置页
 * 绑定之后即可用手机号+密码登录
 */
public class OtherBindPhoneSetPWDActivity extends BaseActivity implements AccountView, LoginView {
	private final String tag = "OtherBindPhoneSetPWDActivity";
	@Bind(R.id.edt_login_phone)
	TypefaceEditText edtLoginPhone;
	@Bind(R.id.edt_login_password)
	TypefaceEditText edtLoginPassword;
	@Bind(R.id.edt_login_password2)
	TypefaceEditText edtLoginPassword2;
	@Bind(R.id.btn_bind)
	Button btnLogin;

	private boolean enabled = true;

	/**
	 * These five fields are filled once in initArguments. buildParams reads thirdAccount, nickname
	 * and photo, so thirdAccount must be present in the bundle before the bind button is pressed.
	 */
	private Account thirdAccount;
	private String phone;
	private String nickname;
	private String accountId;
	private String photo;
    private EventHandler smsEventHandler;

	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;
	private final int codeFive = 5;

	private final int codeSix = 6;
	private final int codeSeven = 7;
	private final int codeEight = 8;
	private final int codeNine = 9;
	private final int codeTen = 10;
	private final int codeEleven = 11;
	private final int codeThirteen = 13;
	private final int codeFourteen = 14;
	private final int codeFifteen = 15;
	private final int codeSixteen = 16;

	private final String msgServerFail = "服务器连接失败";
	private final String msgNetworkFail = "网络连接失败";
	private final String msgInputPhone = "请输入您的手机号";
	private final String msgInputPassword = "请输入密码";
	private final String msgPhoneFormatError = "手机号码格式错误";
	private final String msgCheckAgreement = "请勾选用户服务协议，再登录";
	private final String msgPasswordMismatch = "密码不一致";
	private final String msgPasswordLength = "密码长度须在6~15位之间";
	private final String msgWrongPassword = "登录失败，密码不正确";

	private String emptyText = "";
	private HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * True from the moment a bind request is sent until a callback arrives. While set, it blocks
	 * dismissLoadingDialog and key handling, so every callback must clear it before it dismisses
	 * the dialog.
	 */
	private boolean isLoggingIn = false;
	private boolean flagS = false;
	private boolean flagT = false;
	private boolean flagU = false;
	private boolean flagV = false;
	private boolean flagW = false;

	private SharedPreferences prefs = null;
	private String encryptedPassword = null;
	private PhoneLoginPresenter presenter;
	private ThirdPartyLoginPresenter bindPresenter;
	private Random random = new Random();

	@OnClick({ R.id.btn_bind })
	public void onClick(View view) {
		if (view.getId() == R.id.btn_bind) {
			attemptLogin();
		}
	}

	@Override protected int getLayoutId() {
		return R.layout.member_bind_set_pwd;
	}

	@Override public boolean isImmersive() {
		return false;
	}

	@Override protected boolean showBackArrow() {
		return true;
	}

	@Override protected String getTitleText() {
		return "绑定账号";
	}

	/**
	 * Reads the bundle keys "3account", "3nickname", "3id", "3photo" and "phone". The string
	 * values default to null when a key is absent.
	 */
	@Override protected void initArguments(Bundle bundle) {
		thirdAccount = (Account) bundle.getSerializable("3account");
		phone = bundle.getString("phone", null);
		nickname = bundle.getString("3nickname", null);
		accountId = bundle.getString("3id", null);
		photo = bundle.getString("3photo", null);
	}

	/**
	 * Registration here must pair with the unregister in onDestroy; otherwise the bus keeps a
	 * reference to a destroyed activity. The phone field is prefilled with the number passed in.
	 */
	@Override protected void initData() {
		EventBus.getDefault().register(this);
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);

		edtLoginPhone.setText(phone);

		btnLogin.setTextColor(Color.parseColor(themeColor));

	}

	@Override protected void initListeners() {
		presenter = new PhoneLoginPresenter(this);
		presenter.start();

		bindPresenter = new ThirdPartyLoginPresenter(this);
		bindPresenter.start();

		account = getAccount2();
	}

	@Override public void showLoading() { }

	@Override public void hideLoading() { }

	/**
	 * isLoggingIn is cleared before dismissLoadingDialog because that method refuses to close the
	 * dialog while the flag is still set. The same order is kept in showError and showException.
	 */
	@Override public void showNetError() {
		readApp.isLogin = false;
		readApp.isNight = false;
		isLoggingIn = false;
		dismissLoadingDialog();
		ToastUtils.showShort(context, "网络错误,请稍后重试");
	}

	@Override public void showError(String message) {
		readApp.isLogin = false;
		isLoggingIn = false;
		readApp.isNight = false;
		dismissLoadingDialog();

		ToastUtils.showShort(context, message);
	}

	@Override public void showException(String message) {
		readApp.isLogin = false;
		readApp.isNight = false;
		isLoggingIn = false;
		dismissLoadingDialog();
		ToastUtils.showShort(context, message);
	}

	/**
	 * Clears the in-progress flag and the dialog first, so even an empty reply unblocks the
	 * screen. Success requires both the account and its data to be non-null. The account is then
	 * stored as JSON under a key suffixed with the site id, and posted sticky so screens created
	 * later still receive it. Result code 100 lets the caller close too.
	 */
	@Override public void onAccountLoaded(Account account, boolean isThirdPartyLogin) {
		this.account = account;
		readApp.isThirdPartyLogin = isThirdPartyLogin;
		isLoggingIn = false;
		dismissLoadingDialog();
		if (account == null || account == null) {
			return;
		}
		if (account.getData() == null) {
			return;
		}

		readApp.isLogin = true;
		// 保存登录信息
		cache.put("login_siteID_" + ReaderApplication.siteId, new Gson().toJson(account));
		EventBus.getDefault().postSticky(new MemberSession.AccountBox(account));
		ToastUtils.showShort(context, "登录成功");
		setResult(100);
		finish();
	}


	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private MaterialDialog loadingDialog;

	/**
	 * A new dialog is built only when none is currently showing, so repeated calls don't stack
	 * dialogs. It cannot be cancelled by the user, which leaves closing it to the callbacks.
	 */
	private void showLoadingDialog(String extra_tip) {
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog =
					new MaterialDialog.Builder(this).content(extra_tip).cancelable(false).progress(true, 0).show();
		}
	}

	/**
	 * This does nothing while isLoggingIn is true, so callers must reset the flag first or the
	 * dialog stays up.
	 */
	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing() && !isLoggingIn) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 校验手机号和密码，通过后提交绑定登录请求。
	 */
	private void attemptLogin() {

		// Checks run in order and only the first failure is reported. Examples: an empty phone
		// field posts code 8; a password of "abc12" passes the empty check but, at length 5, fails
		// the 6–15 length check. The first three failures travel through EventBus to
		// registLoginToast, while the length and mismatch checks toast directly. Code 10 carries
		// an empty text because the handler supplies its own message.
		if (this.edtLoginPhone.getText().toString().equals(emptyText)) {
			EventBus.getDefault()
					.post(new MemberSession(8,
							"请输入您的手机号"));
		} else if (!(CommonUtils.isMobileNumber(this.edtLoginPhone
				.getText().toString()))) {
			EventBus.getDefault().post(
					new MemberSession(9,
							"手机号码格式错误"));
		} else if (this.edtLoginPassword.getText().toString()
				.equals(emptyText)) {
			EventBus.getDefault().post(
					new MemberSession(10,
							""));
		} else if (this.edtLoginPassword.getText().toString().length() < 6
					|| this.edtLoginPassword.getText().toString().length() > 15) {
			showToast("密码长度须在6~15位之间");
		} else if (!this.edtLoginPassword.getText().toString()
					   .equals(this.edtLoginPassword2.getText().toString())) {
			showToast("密码不一致");
		} else {
			// The flag is set before the dialog and request so the back key is blocked and no
			// early callback can dismiss the dialog prematurely.
			isLoggingIn = true;
			showLoadingDialog("登录中");
			presenter.login(buildParams(), readApp.versionName);
		}
	}

	/**
	 * Runs on the main thread because it touches toasts, the dialog and finish(). Code 3 closes
	 * the screen. Code 12 republishes the current account as a sticky event and finishes, and code
	 * 13 only shows the account's message. Codes with no case, such as 1 or 5, are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void
	registLoginToast(MemberSession session) {

		switch (session.code) {

			case 2:
				showToast(session.name);
				break;
			case 3:
				showToast(getResources().getString(R.string.auth_cancel));
				dismissLoadingDialog();
				finish();
				break;
			case 4:
				showToast(getResources().getString(R.string.auth_error));
				break;
			case 6:
				showToast(msgServerFail);
				break;
			case 7:
				showToast(msgNetworkFail);
				break;
			case 8:
				showToast(msgInputPhone);
				break;
			case 9:
				showToast(msgPhoneFormatError);
				break;
			case 10:
				showToast(msgInputPassword);
				break;
			case 11:
				showToast(msgCheckAgreement);
				break;
			case 12:
				EventBus.getDefault()
						.postSticky(new MemberSession.AccountBox(account));
				ToastUtils.showShort(context, account.getMessage());
				dismissLoadingDialog();
				finish();
				break;
			case 13:
				ToastUtils.showShort(context, account.getMessage());
				break;
			default:
				break;
		}
	}


	private void showToast(String message) {
		ToastUtils.showShort(context, message);
	}

	/**
	 * LinkedHashMap keeps the parameters in insertion order for the presenter. The password is
	 * encoded before sending and also kept in encryptedPassword. "uid" comes from the third-party
	 * account's member, which is why thirdAccount must be non-null here.
	 */
	private LinkedHashMap<String, String> buildParams() {
		encryptedPassword =
				PasswordEncoder.encode(edtLoginPassword.getText().toString());
		LinkedHashMap<String, String> params = new LinkedHashMap();
		params.put("phone",
				StringUtils.StringToString(this.edtLoginPhone.getText()
						.toString()));// 用户名参数
		params.put("password", encryptedPassword);// 密码参数
		params.put("devid", readApp.deviceId);
		params.put("uid", thirdAccount.getMember().getUid());//第三方id
		params.put("username", nickname);//第三方昵称
		params.put("siteid", ReaderApplication.siteId + "");//站点id
		params.put("head", photo);//第三方头像
		return params;
	}

	/**
	 * While a request is pending, super is skipped, so the back key cannot close the activity
	 * mid-request. Once a callback clears the flag, keys behave normally again.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isLoggingIn) {
			// 登录请求进行中时屏蔽按键
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode,
											  Intent data) {
		// Finishes only when both the request code and the result code are 100, matching the
		// setResult(100) used on success.
		if (requestCode == 100 && resultCode == 100) {
			finish();
		}
	}


	/**
	 * Unregisters from EventBus to balance initData. The SMS handler is released only when one was
	 * set.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (this.smsEventHandler != null) {
			SMSSDK.unregisterEventHandler(this.smsEventHandler);
		}
	}

}
