/*
 * Hosts the comment list screen: it puts a CommentListFragment into its container and shows or
 * hides the bottom input bar from the audit type and the discuss-closed flag. It opens the comment
 * input sheet when the user taps the button or when the screen is started with "isInput". When
 * anonymous comments are allowed anyone can open the sheet; otherwise a logged-in account is
 * needed, and a guest is sent to the login screen. It listens on EventBus between onCreate and
 * onDestroy and closes itself when a ReplyAdapter is posted.
 */
package com.galvovex.product.comment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.adapter.ReplyAdapter;
import com.galvovex.product.comment.presenter.CommentSubmitPresenter;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.util.ToastUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 讨论列表页面
 */
public class CommentActivity extends CommentBaseActivity {

	/**
	 * Both fields point at the same bundle from onSetupContent, so the discussClosed value put
	 * into fragmentArgs is also visible through inputExtras; initData and initListeners need that
	 * bundle to be stored first.
	 */
	private Bundle fragmentArgs, inputExtras;
	@Bind(R.id.content_init_progressbar)
	MaterialProgressBar contentInitProgressbar;
	@Bind(R.id.comment_back)
	LinearLayout mBack;
	@Bind(R.id.img_btn_comment)
	View imgBtnComment;
	@Bind(R.id.comment_list_back)
	View back;
	@Bind(R.id.comment_commit_layout)
	LinearLayout commentCommitLayout;
	// 文章审核状态
	private int auditType2 = 0;
	/**
	 * Read from the intent in initData, and stays 0 (open) when the extra is absent.
	 */
	private int discussClosed;//（0-开启，1-关闭）
	private boolean showAnonymous=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; without it finishSelf would never receive
		// events.
		EventBus.getDefault().register(this);
	}

	@OnClick({R.id.comment_back, R.id.img_btn_comment, R.id.comment_list_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.comment_back:
				finish();
				break;
			case R.id.comment_list_back:
				finish();
				break;
			case R.id.img_btn_comment:
				// Checks in order: when comments are closed, only a toast is shown; when anonymous
				// comments are allowed, the sheet opens; otherwise it opens only for a logged-in
				// account, and a guest gets a toast and the login screen.
				if (discussClosed == 0) {
					// Refreshes the account on every tap, so a user who has just logged in is
					// recognised.
					account = getAccount2();
					if (showAnonymous){
						showCommentDialog(false);
						bottomSheetPresenter.show();
					}else {
						if(account!=null){
							showCommentDialog(false);
							bottomSheetPresenter.show();
						}else {
							ToastUtils.showShort(context, "请先登录");
							startActivity(new Intent(context, NewLoginActivity.class));
						}
					}
				} else {
					ToastUtils.showShort(CommentActivity.this, "禁止评论");
				}

				break;
			default:
				break;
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
	protected int getLayoutId() {
		return R.layout.comment_activity;
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	public void showLoading() {
		contentInitProgressbar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void showNetError() {

	}

	@Override
	public void showError(String msg) {

	}

	@Override
	public void showException(String msg) {

	}

	@Override
	protected void onSetupContent(Bundle bundle) {
		fragmentArgs = bundle;
		inputExtras = bundle;
	}

	@Override
	protected void initData() {
		Bundle extras = getIntent().getExtras();
		// The current field value (0) is the default, so a missing extra means comments are open.
		discussClosed = extras.getInt("discussClosed", discussClosed);
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.comment_fragment_container);
		// A fragment already in the container, as after recreation, is kept, so the arguments are
		// set only on first creation.
		if (fragment == null) {
			fragment = new CommentListFragment();
			fragmentArgs.putInt("discussClosed", discussClosed);
			fragment.setArguments(fragmentArgs);
			fm.beginTransaction().add(R.id.comment_fragment_container, fragment).commit();
		}

		commentPresenter = new CommentSubmitPresenter(this, readApp);

		if (readApp.discussConfig != null) {
			auditType2 = readApp.discussConfig.getAuditType();
			showAnonymous=readApp.discussConfig.isShowAnonymous();
		}

		// Audit type 2 always hides the bar. For any other audit type the bar is hidden when
		// discussClosed is 1 and shown for any other value. INVISIBLE keeps the bar's space in the
		// layout.
		if (auditType2 != 2) {//审核状态不为 2 时显示评论栏
			commentCommitLayout.setVisibility(View.VISIBLE);
			//关闭所有评论
			if (discussClosed == 1) {
				commentCommitLayout.setVisibility(View.INVISIBLE);
			} else {
				commentCommitLayout.setVisibility(View.VISIBLE);
			}
		} else {
			commentCommitLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void initListeners() {
		// Runs the same open-or-login logic as the comment button, but uses the account field as
		// it already stands instead of calling getAccount2.
		if (Boolean.valueOf(inputExtras.getBoolean("isInput", false)) && discussClosed == 0) {
			if (showAnonymous){
				showCommentDialog(false);
				bottomSheetPresenter.show();
			}else {
				if(account!=null){
					showCommentDialog(false);
					bottomSheetPresenter.show();
				}else {
					ToastUtils.showShort(context, "请先登录");
					startActivity(new Intent(context, NewLoginActivity.class));
				}
			}

		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	//关闭当前页面
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void finishSelf(ReplyAdapter adapter) {
		finish();
	}

}
