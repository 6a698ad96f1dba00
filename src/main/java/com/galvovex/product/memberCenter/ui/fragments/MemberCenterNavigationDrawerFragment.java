package com.galvovex.product.memberCenter.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.adapter.MemberColumnAdapter;
import com.galvovex.product.memberCenter.adapter.MemberLeftColumnAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.CodeRecord;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.view.NewUIRoundImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class MemberCenterNavigationDrawerFragment extends MemberCenterBaseFragment {

	/**
	 * Remember the position of the selected item.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	/**
	 * Shared preference key recording whether the user has already opened the
	 * drawer.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * A pointer to the current callbacks instance (the Activity).
	 */
	private NavigationDrawerCallbacks callbacks;
	@Bind(R.id.draw_top)
	LinearLayout draw_top;
	@Bind(R.id.drawer_weather)
	LinearLayout draw_weather;
	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle drawerToggle;

	private DrawerLayout drawerLayout;
	private View drawerView;
	private boolean drawerLearned;
	private boolean restoredFromState;
	private SharedPreferences weatherPrefs;

	private int selectedPosition = 0;
	@Bind(R.id.login_head_left)
	NewUIRoundImageView loginHeadLeft;

	@Bind(R.id.title_nickname_left)
	TextView titleNicknameLeft;

	@Bind(R.id.list_left_drawer)
	ListView listLeftDrawer;
	@Bind(R.id.left_weather_city)
	TextView weatherCity;
	@Bind(R.id.left_weather_icon)
	ImageView weatherIcon;
	@Bind(R.id.left_weather_text)
	TextView weatherText;
	@Bind(R.id.pg_left_drawer)
	View mProgressBar;
	HomeActivity homeActivity;
	Context context3;

	MemberColumnAdapter adapter;

	@OnClick({ R.id.login_head_left, R.id.title_nickname_left })
	public void onClick(View view) {

		Intent intent = new Intent();
		switch (view.getId()) {

		case R.id.login_head_left:
		case R.id.title_nickname_left:
			// Both the avatar and the nickname open personal info when readApp.isLogin is
			// true, and the login screen otherwise.
			if (readApp.isLogin) {
				intent.setClass(homeActivity, PersonalInfoActivity.class);
			} else {
				intent.setClass(homeActivity, NewLoginActivity.class);
			}
			homeActivity.startActivity(intent);
			break;
			
		}
	}

	@Override
	protected void loadData() {
		super.loadData();
		showAccount(getAccount());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in the flag indicating whether or not the user has demonstrated
		// awareness of the
		// drawer. See PREF_USER_LEARNED_DRAWER for details.
		drawerLearned = PreferenceManager.getDefaultSharedPreferences(getContext())
				.getBoolean(PREF_USER_LEARNED_DRAWER, false);

		// The selected position comes back only when the fragment is recreated. restoredFromState
		// stays false on a first creation.
		if (savedInstanceState != null) {
			selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
			restoredFromState = true;
		}
		weatherPrefs = getActivity().getApplicationContext().getSharedPreferences("weatherSp", Context.MODE_PRIVATE);
	}

	/**
	 * This returns false until setUp has supplied the DrawerLayout.
	 */
	public boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
	}

	public void closeDrawer() {
		if (isDrawerOpen()) {
			drawerLayout.closeDrawer(drawerView);
		}
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 * 
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(HomeActivity homeActivity, Toolbar toolbar, int fragmentId, DrawerLayout drawerLayout) {
		this.homeActivity = homeActivity;
		drawerView = homeActivity.findViewById(fragmentId);
		this.drawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer
		// opens
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the navigation drawer and the action bar app icon.
		drawerToggle = new ActionBarDrawerToggle(homeActivity, /* host Activity */
				this.drawerLayout, /* DrawerLayout object */
				toolbar, /* toolbar ActionBar icon to place drawer toggle */
				R.string.navigation_drawer_open, /* "open drawer" description for accessibility */
				R.string.navigation_drawer_close /* "close drawer" description for accessibility */
		) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// Drawer callbacks can arrive after the fragment is detached. Without this guard,
				// getContext() could return null.
				if (!isAdded()) {
					return;
				}

				// The learned flag is written once. Later opens skip the preference write.
				if (!drawerLearned) {
					drawerLearned = true;
					PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
							.putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
				}
				homeActivity.invalidateOptionsMenu(); // calls
														// onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);

				if (!isAdded()) {
					return;
				}

			}
		};

		// Defer code dependent on restoration of previous instance state.
		drawerToggle.setDrawerIndicatorEnabled(false);
		// syncState is posted so that it runs after the DrawerLayout has been laid out and
		// restored its open state. Calling it directly could show the wrong indicator.
		this.drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				drawerToggle.syncState();
			}
		});

		this.drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement NavigationDrawerCallbacks. A bare cast failure is
			// rethrown with a readable message.
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callbacks = null;
	}

	@Override
	protected void initViewsAndEvents() {

		// The adapter holds this same list instance. showColumns refills it in place rather than
		// replacing it, so the adapter keeps seeing the data.
		columns = new ArrayList<Column>();
		adapter = new MemberLeftColumnAdapter(context, columns);
		listLeftDrawer.setAdapter(adapter);
		listLeftDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				try {
					Column column = columns.get(position);
					openColumnByStyle(column);
				} catch (Exception e) {

					Log.e(className, e.toString());
				}
			}
		});
		// Cached weather is used only when a non-blank city was stored. Otherwise the
		// application's city name and an "unknown weather" placeholder are shown.
		if (!StringUtils.isBlank(weatherPrefs.getString("city", ""))) {
			weatherCity.setText(weatherPrefs.getString("city", ""));
			// For example, temperature "25" and weather "sunny" display as "25℃ sunny". Missing
			// keys yield empty parts around the ℃ sign.
			weatherText.setText(weatherPrefs.getString("temperature", "") + "℃ " + weatherPrefs.getString("weather", ""));
			String iconPath = CommonUtils.findIconAsset(getContext(), weatherPrefs.getBoolean("isDay", true),
					weatherPrefs.getString("icon", ""));

			// A null or empty asset path skips the load, leaving the icon from the layout.
			if(iconPath!=null&& !iconPath.equals("")){
				Glide.with(getContext()).load(iconPath).asBitmap().fitCenter()
				.into(weatherIcon);
			}
			

			weatherCity.setText(weatherPrefs.getString("city", ""));
		} else {
			weatherCity.setText(ReaderApplication.savedCity);
			weatherText.setText("  未知天气");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After unbinding, every @Bind field is null. Handlers and events arriving later must not
		// touch them without a check.
		ButterKnife.unbind(this);
	}

	@Override
	public void showColumns(ArrayList<Column> columns) {
		super.showColumns(columns);
		// Columns are ignored until initViewsAndEvents has created the list and adapter.
		if (this.columns != null) {
			this.columns.clear();
			this.columns.addAll(columns);
			adapter.notifyDataSetChanged();

		}

	}

	/**
	 * Callbacks interface that all activities using this fragment must
	 * implement.
	 */
	public static interface NavigationDrawerCallbacks {
	}

	@Override
	public void showAccount(Account account) {
		accountHandler.obtainMessage(1001, account).sendToTarget();
	}

	@SuppressLint("HandlerLeak")
	private Handler accountHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 1001 carries an account update. Any other code, such as the 404 sent after a
			// failed head image load, reloads the account from the application and loads its head
			// image again when its URL differs from the one that failed.
			if (msg.what == 1001) {
				// A null payload leaves the previously held account in place, so the view is
				// redrawn from the last known account.
				if (msg.obj != null)
					account = (Account) msg.obj;
				if (account != null && account.getMember() != null) {
					titleNicknameLeft.setText(account.getMember().getNickname());
					// When head images are limited, the remote image loads only if it is allowed.
					// Otherwise the default head icon is shown. When they are not limited, it
					// always loads.
					if (readApp.settingsHelper.isEditing) {

						if (readApp.settingsHelper.isWifi) {
							loadHeadImage(account.getMember().getHead());
						} else {
							loginHeadLeft.setImageResource(R.drawable.me_icon_head);
						}
					} else {
						loadHeadImage(account.getMember().getHead());
					}

					// lazyLoad runs only when a logged-in member is present. The logged-out branch
					// just resets the nickname and icon.
					lazyLoad();
				} else {
					titleNicknameLeft.setText("立即登录");
					loginHeadLeft.setImageResource(R.drawable.me_icon_head);
				}

			} else {
				account = readApp.getAccountInfo();
				if (account != null && account.getMember() != null
						&& !TextUtils.equals((String) msg.obj, account.getMember().getHead())) {
					loadHeadImage(account.getMember().getHead());

				}

			}
		};
	};

	@Override
	public void showError(final String error) {

	}

	@Override
	public void showScore(String score) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.drawer_home;
	}

	private void loadHeadImage(String url) {
		// homeActivity is set only by setUp. The load is skipped before that or once the fragment
		// is detached.
		if (homeActivity != null && isAdded()) {
			Glide.with(homeActivity).load(url).asBitmap().
			listener(new RequestListener<String, Bitmap>() {
				@Override
				public boolean onException(Exception e, final String model, Target<Bitmap> target, boolean isFirstResource) {

					new Thread() {
						@Override
						public void run() {
							// On a head image load failure, code 404 with the failed URL is queued
							// after 500 ms. The handler's non-1001 branch then reloads the account
							// and requests the image again only if its URL changed. Returning false
							// keeps the placeholder.
							accountHandler.sendMessageDelayed(accountHandler.obtainMessage(404, model), 500);
						}
					}.start();
					return false;
				}

				@Override
				public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
						boolean isFirstResource) {
					return false;
				}
			}).placeholder(R.drawable.me_icon_head)
					.into(loginHeadLeft);
		}
	}

	@Override
	public void showLoading() {
		mProgressBar.setVisibility(View.VISIBLE);
		listLeftDrawer.setVisibility(View.GONE);

	}

	@Override
	public void hideLoading() {
		mProgressBar.setVisibility(View.GONE);
		listLeftDrawer.setVisibility(View.VISIBLE);

	}

	@Subscribe
	public void refreshRedDoc(MemberSession.EmptyBoxP box) {
		// This assumes initViewsAndEvents has already created the adapter.
		adapter.notifyDataSetChanged();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshType(CodeRecord record) {

		// Only code 2 triggers a re-theme. The views are null-checked because the event may arrive
		// after onDestroyView has unbound them.
		if (record.code == 2) {
			if (adapter != null) {

				adapter.notifyDataSetChanged();
			}
			if (draw_top != null) {

				ThemeUtils.applyTypeface(context3, draw_top, this.readApp.getTypeface());
			}
			if (draw_weather != null) {

				ThemeUtils.applyTypeface(context3, draw_weather, this.readApp.getTypeface());
			}
		}

	}

	/**
	 * 刷新登录信息
	 * 
	 * @param accountBox
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void refreshLoginInfo(MemberSession.AccountBox accountBox) {

		// As a sticky subscriber, this receives the last posted AccountBox as soon as it
		// registers. Empty boxes are ignored.
		if (accountBox != null && accountBox.account != null) {
			this.showAccount(accountBox.account);
		}
	}

}
