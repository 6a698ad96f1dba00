/*
 * Hosts one column's content fragment in a full-screen layout and fits the title bar, delete
 * controls and back handling to the kind of fragment shown. initArguments keeps the incoming
 * bundle, and initData reads the Column from it under "column", loads or reuses the fragment, then
 * picks title visibility from the column style and fragment type. The same bundle object, enlarged
 * with the fragment's own arguments and column keys, becomes the fragment's arguments. Back
 * presses, the home arrow and rotation branch on the type of currentFragment.
 */
package com.galvovex.product.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.askgov.ui.AskGovListFragment;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.product.home.ui.newsFragments.TabViewPagerFargment;
import com.galvovex.product.memberCenter.ui.fragments.MyReadRecordListFragment;
import com.galvovex.product.tvOrbroadcast.ui.TVColumnChannelDetailH5Fragment;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.widget.TypefaceTextView;

public class ColumnFragmentActivity extends BaseActivity {

	@Bind(R.id.tv_home_title)
	TextView tvHomeTitle;
	
	@Bind(R.id.title_submit)
	TextView rightBtn;
	@Bind(R.id.title_bar_layout)
	public View title_bar_layout;
	
	@Bind(R.id.my_delete)
	ImageView my_delete;
	@Bind(R.id.my_delete_quxiao)
	TextView my_delete_quxiao;
	@Bind(R.id.delete_split)
	View deleteSplitView;

	@Bind(R.id.delete_bottom)
	LinearLayout deleteBottomLayout;

	@Bind(R.id.delete_all_textview)
	TextView delete_all_textview;
	@Bind(R.id.delete_textview)
	TextView delete_textview;
	@Bind(R.id.img_right_submit)
	TypefaceTextView img_right_submit;

	private Fragment currentFragment;
	private FragmentManager fragmentManager;
	private Column column;
	private Bundle arguments = null;

	@Override
	protected int getLayoutId() {
		return R.layout.member_center_activity_fullscreen;
	}

	@Override
	protected void initArguments(Bundle b) {
		arguments = b;
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void initData() {
		// Needs initArguments to have stored a non-null bundle first, or this line throws; a
		// missing "column" key leaves column null, which fails as soon as a Column method is
		// called.
		column = (Column) arguments.getSerializable("column");
		fragmentManager = getSupportFragmentManager();
		// Runs before the title decision because isNotTabFragment and the delete-control check
		// both inspect currentFragment.
		loadFragment();

		// 样式229和228总是显示标题
		if (column.getColumnStyleIndex() == 229||column.getColumnStyleIndex() == 228)
			showTitle();
		else if (isNotTabFragment())
			showTitle();
		else
			hideTitleBar();
		// The delete controls stay hidden unless the fragment is a MyReadRecordListFragment, which
		// is handed those views to drive itself.
		my_delete.setVisibility(View.GONE);
		if(currentFragment instanceof MyReadRecordListFragment) {
			my_delete.setVisibility(View.VISIBLE);
			((MyReadRecordListFragment) currentFragment).bindViews(my_delete,my_delete_quxiao,deleteSplitView,
					deleteBottomLayout,delete_all_textview,delete_textview);
		}
	}

	/**
	 * 隐藏titleBar
	 */
	private void hideTitleBar() {
		title_bar_layout.setVisibility(View.GONE);
	}

	/**
	 * True for any fragment other than TabViewPagerFargment, including a null one; e.g. style
	 * index 100 with a TabViewPagerFargment hides the title bar, while style 228 with the same
	 * fragment still shows it.
	 */
	private boolean isNotTabFragment() {
		return currentFragment instanceof TabViewPagerFargment ? false
				: true;
	}

	/**
	 * Sets the title text and colors only; it does not change the visibility of title_bar_layout.
	 */
	private void showTitle() {
		String title = column.getColumnName();
		tvHomeTitle.setText(title);
		applyTitleColor();
	}
	
	private void applyTitleColor(){
		// Color.parseColor throws IllegalArgumentException if the inherited themeColor is not a
		// valid color string.
		rightBtn.setTextColor(Color.parseColor(themeColor));
		img_right_submit.setTextColor(Color.parseColor(themeColor));
	}


	public View showRightButton() {
		rightBtn.setVisibility(View.VISIBLE);
		return rightBtn;
	}

	private void loadFragment() {
		// Reusing a fragment already in the container, as after the activity is recreated, avoids
		// adding a second copy; in that case the bundle setup below is skipped.
		currentFragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
		if (currentFragment == null) {
			currentFragment = ColumnUtil.createColumnFragment(column,
					null);
			// This is the activity's own arguments bundle, not a copy. The keys written below
			// therefore also land in arguments, with those createColumnFragment gave the fragment.
			Bundle b = arguments;
			b.putAll(currentFragment.getArguments());
			if(currentFragment instanceof  AskGovListFragment){
				b.putBoolean("isShowTitleBar",true);
			}
			b.putInt("thisAttID", column.getColumnId());
			b.putString("theParentColumnName", column.getColumnName());
			b.putInt("theParentColumnID", column.getColumnId());
			b.putSerializable("Coloum", column);
			b.putSerializable("column", column);
			currentFragment.setArguments(b);

			if (currentFragment != null) {
				fragmentManager.beginTransaction()
						.add(R.id.fl_member_center_container, currentFragment).commit();
			}
		}

	}
	
	public static void start(Context context,Column column){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("column", column);
		intent.putExtras(bundle);
		intent.setClass(context, ColumnFragmentActivity.class);
		context.startActivity(intent);
	}
	/**
	 * The style int becomes its decimal string, e.g. 229 becomes "229"; every other Column
	 * property stays at its default.
	 */
	public static void startWithStyle(Context context,int style,String title){
		Column column = new Column();
		column.setColumnStyle(style+"");
		column.setColumnName(title);
		ColumnFragmentActivity.start(context,column);
	}


	@Override
	public boolean isImmersive() {
		return false;
	}

	@Override
	protected String getTitleText() {
		return "个人中心";
	}

	@Override
	protected boolean showBackArrow() {
		return true;
	}

	/**
	 * The home arrow lets a NewsWebViewFragment handle going back first, as onBackPressed does;
	 * with any other fragment the activity closes.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				if(currentFragment!=null&&currentFragment instanceof NewsWebViewFragment) {
					((NewsWebViewFragment)currentFragment).goBackOrFinish(this);
				}else{
					finish();
				}
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * super is never called, so the default back handling does not run; the fragment or finish()
	 * decides instead.
	 */
	@Override
	public void onBackPressed(){
		if(currentFragment!=null&&currentFragment instanceof NewsWebViewFragment) {
			((NewsWebViewFragment)currentFragment).goBackOrFinish(this);
		}else{
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (currentFragment == null)
			return;
		// Only this fragment type reacts to rotation: landscape hides the title bar and goes full
		// screen, while portrait restores the bar when isNotTabFragment holds and leaves full
		// screen.
		if (currentFragment instanceof TVColumnChannelDetailH5Fragment) {
			// 横屏
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				hideTitleBar();
				// Clearing the opposite flag before adding the new one keeps FLAG_FULLSCREEN and
				// FLAG_FORCE_NOT_FULLSCREEN from being set together.
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			// 竖屏
			else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (title_bar_layout != null && isNotTabFragment()) {
					title_bar_layout.setVisibility(View.VISIBLE);
				}
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
		}
		
	}
	
	@Override
	public boolean onSwipeRight(float startX,float contentWidth) {
		if(column.getColumnStyleIndex() == 301
				||column.getColumnStyleIndex() == 1000001){
			return false;
		}else{
			return true;
		}
		
	}
}
