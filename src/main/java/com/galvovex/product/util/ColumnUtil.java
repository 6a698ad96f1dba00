/*
 * Maps a column's numeric style index to the icon, activity or fragment that shows it. openColumn
 * fills an Intent and a Bundle, picks the target activity in one switch, and starts it. Several
 * cases send the user to the login screen first when ReaderApplication.isLogin is false. Tabbed
 * screens get a "columns" list of child columns, and createColumnFragment later turns those child
 * styles into fragments, so the style codes in the two switches must stay in step.
 * createColumnFragment gives every fragment the same common arguments and, when it is given a
 * transaction, adds the fragment to R.id.container.
 */
package com.galvovex.product.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.ui.AskGovListFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.ui.SideNewsActivityFragment;
import com.galvovex.product.digital.epaper.ui.EpapaerActivity;
import com.galvovex.product.digital.epaper.ui.EpaperFragment;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.discovery.ui.NewsDiscoveryFragment;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeBaoliaoFragment;
import com.galvovex.product.home.ui.HomeServiceFragment;
import com.galvovex.product.home.ui.HomeServiceSortsFragment;
import com.galvovex.product.home.ui.newsFragments.InteractionListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.product.home.ui.newsFragments.TabViewPagerFargment;
import com.galvovex.product.home.ui.newsFragments.WelfareWebViewFragment;
import com.galvovex.product.memberCenter.ui.AboutActivity;
import com.galvovex.product.memberCenter.ui.FeedBackActivity;
import com.galvovex.product.memberCenter.ui.IntegralMallActivity;
import com.galvovex.product.memberCenter.ui.InviteCodeActivity;
import com.galvovex.product.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyActivityFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyAskGovFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyCollectionFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyCommentListFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyFocusFragment;
import com.galvovex.product.memberCenter.ui.fragments.MyReadRecordListFragment;
import com.galvovex.product.memberCenter.ui.fragments.OfflineDownloadFragment;
import com.galvovex.product.memberCenter.ui.fragments.ReplyToMeListFragment;
import com.galvovex.product.memberCenter.ui.fragments.SysMsgListFragment;
import com.galvovex.product.newsdetail.SubscribeColumnDetailActivity;
import com.galvovex.product.newsdetail.TopicActivity;
import com.galvovex.product.newsdetail.fragments.CardVideoFragment;
import com.galvovex.product.politicalSituation.fragment.PoliticalSituationFragment;
import com.galvovex.product.question.ui.QuestionColumnListFragment;
import com.galvovex.product.question.ui.QuestionMyAskFragment;
import com.galvovex.product.question.ui.QuestionMyFollowFragment;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity2;
import com.galvovex.product.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.product.subscribe.ui.SelfMediaDynamicFragment;
import com.galvovex.product.tvOrbroadcast.ui.TVColumnChannelDetailH5Fragment;
import com.galvovex.product.tvOrbroadcast.ui.TVColumnMoreChannelsFragment;
import com.galvovex.product.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers keyed on Column.getColumnStyleIndex(); there are no fields, so each method works
 * only from its arguments.
 */
public class ColumnUtil {

	/**
	 * 根据栏目模板获取栏目对象
	 */
	public static Column findColumnByStyle(List<Column> column,int columnStyle) {
		// Linear scan that returns the first column whose style index equals columnStyle; an empty
		// list or no match gives null, and a null list throws. Example: with styles [201, 313,
		// 313] and columnStyle 313, the second element is returned.
		for (Column c : column) {
			if (columnStyle==c.getColumnStyleIndex()) {
			   return c;	
			}
		}
		return null;
	}
	
	
	/**
	 * 获取栏目对应的icon
	 */
	public static Drawable getColumnIcon(Context context,Column column,boolean isChecked,boolean isNightTheme,boolean flush) {
		StateListDrawable state = new StateListDrawable();
		Drawable d = null;
		// Only the style index chooses the icon; isChecked matters just for the news group and the
		// default case. The night theme swaps in a copy tinted with one fixed gray for the checked
		// news icon and the four member icons, but never for the unchecked news icon or search.
		switch (column.getColumnStyleIndex()) {
		
		case 101:
		case 103:
		case 104:
		case 107:
		case 108:
		case 218:
		case 222:
			// Checked gives the selected news icon and unchecked the plain one; only the selected
			// variant is tinted at night, so an unchecked tab looks the same in both themes.
			if (isChecked) {
				d = context.getResources().getDrawable(R.drawable.ico_column_news_selected);
				if (isNightTheme) {
					// tintDrawable receives a freshly loaded resource, not the d assigned just
					// above, which is replaced.
					d = DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.ico_column_news_selected), Color.parseColor("#999999"));
				}
			} else {
				d = context.getResources().getDrawable(R.drawable.ico_column_news);
			}
			break;
		case 313:
			// The search icon ignores both isChecked and isNightTheme.
			d = context.getResources().getDrawable(R.drawable.mainview_search);
			break;
		case 301:
			// Member styles 301, 1000004, 302 and 303 ignore isChecked; for example, style 302
			// with isNightTheme true returns the collect icon tinted gray, and with false returns
			// it untinted.
			d = context.getResources().getDrawable(R.drawable.ico_column_message);
			if (isNightTheme) {
				d = DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.ico_column_message), Color.parseColor("#999999"));
			}
			break;
		case 1000004:
			d = context.getResources().getDrawable(R.drawable.ico_column_read);
			if (isNightTheme) {
				d = DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.ico_column_read), Color.parseColor("#999999"));
			}
			break;
		case 302:
			d = context.getResources().getDrawable(R.drawable.ico_column_collect);
			if (isNightTheme) {
				d = DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.ico_column_collect), Color.parseColor("#999999"));
			}
			break;
		case 303:
			d = context.getResources().getDrawable(R.drawable.ico_column_comment);
			if (isNightTheme) {
				d = DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.ico_column_comment), Color.parseColor("#999999"));
			}
			break;

		default:
			// Any unlisted style reuses the news icon logic of 101 and its group, so a new style
			// shows the news icon until it gets its own case.
			if (isChecked) {
				d = context.getResources().getDrawable(R.drawable.ico_column_news_selected);
				if (isNightTheme) {
					d = DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.ico_column_news_selected), Color.parseColor("#999999"));
				}
			} else {
				d = context.getResources().getDrawable(R.drawable.ico_column_news);
			}
			break;
		}
		return d;
	}

	/**
	 * 打开栏目
	 */
	public static void openColumn(Context context,Column column) {
		// A null column or context returns at once. Otherwise one activity is started at the end,
		// except for style 305 when the camera permission check fails.
		if (column==null||context==null) {
			return;
		}
		// The switch fills both; they are merged at the end, so extras set directly on i and
		// entries in b reach the activity together.
		Intent i = new Intent();
		Bundle b = new Bundle();

		switch (column.getColumnStyleIndex()) {
			case 308:
			{
				i.setClass(context, ColumnFragmentActivity.class);
				// A new column with style 308 is sent instead of the passed one;
				// createColumnFragment maps 308 to OfflineDownloadFragment.
				Column column308 = new Column();
				column308.setColumnName("离线下载");
				column308.setColumnStyle("308");
				b.putSerializable("column", column308);
				break;
			}
			case 307:
					i.setClass(context, FeedBackActivity.class);
				break;
			case 306:
					i.setClass(context, SettingActivity.class);
				break;
			case  305: {
				// Logged-in users need the CAMERA permission before the scanner opens. The context
				// is cast to Activity for CommonUtils.checkPermissions with request code 101, and
				// a false result leaves without starting anything.
				if (ReaderApplication.isLogin) {
					ArrayList<String> permissionList = new ArrayList<String>();
					permissionList.add("android.permission.CAMERA");
					if (!CommonUtils.checkPermissions((Activity) context, permissionList, 101)) {
						return;
					}
					i.setClass(context, MipcaActivityCapture.class);
				} else {
					i.setClass(context, NewLoginActivity.class);
				}

			}
				break;
			case 304:
			{
				// Two child tabs: in createColumnFragment, style 1000004 becomes
				// MyReadRecordListFragment and style 206 a NewsWebViewFragment that loads the
				// child's link URL.
				ArrayList<Column> columns = new ArrayList<Column>();
				Column column3041 = new Column();
				column3041.setColumnStyle(1000004);
				column3041.setColumnName("最近阅读");

				Column column3042 = new Column();
				column3042.setColumnStyle(206);
				column3042.setColumnName("阅读成就");
				column3042.setLinkUrl("http://www.baidu.com/");

				columns.add(column3041);
				columns.add(column3042);
				// The parent goes under "column" and the children under "columns";
				// createColumnFragment maps the parent style 304 to TabViewPagerFargment.
				b.putSerializable("column", column);
				b.putSerializable("columns", columns);
				i.setClass(context, ColumnFragmentActivity.class);
			}
				break;
			case 303:
				if (!ReaderApplication.isLogin){
					i.setClass(context, NewLoginActivity.class);
				}else {
					b.putSerializable("column", column);
					i.setClass(context, ColumnFragmentActivity.class);
				}
				break;
			case 302:
			{
				// Only logged-in users reach the member center, with mctype 4 in the bundle;
				// others get the login screen.
				if (ReaderApplication.isLogin){
				i.setClass(context, MyMemberCenterActivity.class);
				b.putInt("mctype",4);
				}else{
				i.setClass(context, NewLoginActivity.class);
			}
		}
				break;
			case 301:
				if (!ReaderApplication.isLogin){
					i.setClass(context, NewLoginActivity.class);
				}else {
					// createColumnFragment maps child styles 1000003 and 1000002 to
					// ReplyToMeListFragment and SysMsgListFragment.
					ArrayList<Column> columns = new ArrayList<Column>();
					Column column1 = new Column();
					column1.setColumnStyle(1000003);
					column1.setColumnName("评论我的");

					Column column2 = new Column();
					column2.setColumnStyle(1000002);
					column2.setColumnName("通知");

					columns.add(column1);
					columns.add(column2);
					b.putSerializable("column", column);
					b.putSerializable("columns", columns);
					i.setClass(context, ColumnFragmentActivity.class);
				}
				break;
			case 105:
				if (!ReaderApplication.isLogin){
					i.setClass(context, NewLoginActivity.class);
				}else {

				i.setClass(context,IntegralMallActivity.class);
			}
				break;
			case 101:
				// A positive pSubscribe opens the subscription detail with the ids swapped. For
				// example, columnId 12 and pSubscribe 7 put columnId=7 and pSubscribe=12.
				// Otherwise the generic host activity opens.
				if(column.getpSubscribe()>0){
					i.setClass(context, SubscribeColumnDetailActivity.class);
					b.putInt("columnId", column.getpSubscribe());
					b.putSerializable("column", column);
					b.putInt("pSubscribe", column.getColumnId());
					i.putExtras(b);
				}else{
					b.putSerializable("column", column);
					i.setClass(context, ColumnFragmentActivity.class);
				}
				break;
			case 214:
			{
				i.setClass(context, AddSubColumnActivity2.class);
				b.putInt("theParentColumnId", 0);
				b.putSerializable("currentColumn", column);
				i.putExtras(b);
			}
				break;
			case 201:
				// "thisAttID" is an int here but a String in case 216. The "" concatenation turns
				// a null name into the text "null".
				b.putInt("thisAttID",column.getColumnId());
				b.putString("columnName",""+column.getColumnName());
				b.putSerializable("column", column);
				i.setClass(context, ColumnFragmentActivity.class);
				break;
			case 102:
			{
				i.setClass(context, EpapaerActivity.class);
			}
				break;
			case 106:
			// Link columns carry the URL as the Intent extra "URL", next to the serialized column
			// in the bundle.
			case 206:// 链接栏目类型
					i.setClass(context, ColumnFragmentActivity.class);
					i.putExtra("URL", column.getLinkUrl());
					b.putSerializable("column", column);
				break;
			case 317:
			{
				ReaderApplication.getInstance();
				i.setClass(context, InviteCodeActivity.class);
			}
				break;
			case 316://关于我们
			{
				i.setClass(context, AboutActivity.class);
			}
				break;
			case 215:
				// The inverse test of case 101: a positive rSubscribe opens the generic host,
				// while zero or less opens the subscription detail with the same id swap as 101.
				if(column.getrSubscribe()>0){
					b.putSerializable("column", column);
					i.setClass(context, ColumnFragmentActivity.class);
				}else {
					i.setClass(context, SubscribeColumnDetailActivity.class);
					b.putInt("columnId", column.getpSubscribe());
					b.putSerializable("column", column);
					b.putInt("pSubscribe", column.getColumnId());
					i.putExtras(b);
				}
				break;
			case 216:
				// The id is stored as a String under "thisAttID" and read from the columnId field
				// for "theParentColumnID"; a short toast shows before the activity starts.
				b.putString("thisAttID",""+column.getColumnId());
				b.putSerializable("column", column);
				b.putInt("theParentColumnID",column.columnId);
				b.putString("columnName", column.getColumnName());
				b.putBoolean("isFromSubscribe",true);
				i.setClass(context, NewsDiscoveryDetailActivity.class);
				Toast.makeText(context,"自媒体",Toast.LENGTH_SHORT).show();
				break;
			case 310:
				if (ReaderApplication.isLogin){
					// createColumnFragment maps child styles 2000001 and 2000002 to
					// QuestionMyFollowFragment and QuestionMyAskFragment.
					ArrayList<Column> columns2=new ArrayList<Column>();
					Column column309=new Column();
					column309.setColumnStyle(2000001);
					column309.setColumnName("关注");

					Column column3092=new Column();
					column3092.setColumnStyle(2000002);
					column3092.setColumnName("提问");

					columns2.add(column309);
					columns2.add(column3092);
					b.putSerializable("column", column);
					b.putSerializable("columns", columns2);
					i.setClass(context, ColumnFragmentActivity.class);
				}else {
					i.setClass(context, NewLoginActivity.class);
				}
				break;
			case 222:
				b.putSerializable("column", column);
				i.setClass(context, ColumnFragmentActivity.class);
				break;
			case 313:
				// The search screen receives "0" as a String extra, not an int.
				i.putExtra("columnId","0");
				i.setClass(context, SearchNewsActivity.class);
				break;
			case 318:
				i.setClass(context, TopicActivity.class);
				break;
			default:
			// 未登录时，部分栏目先跳转登录页
			if(!ReaderApplication.isLogin&&(column.getColumnStyleIndex()==309||column.getColumnStyleIndex()==311||column.getColumnStyleIndex()==314)) {
				i.setClass(context, NewLoginActivity.class);
			}else{
				b.putSerializable("column", column);
				i.setClass(context, ColumnFragmentActivity.class);
			}
			break;
		}
		// Runs for every case that did not return, so bundle entries set in any case reach the
		// started activity.
		i.putExtras(b);
		context.startActivity(i);
	}



	/**
	 * Builds the fragment for a column's style, always with thisAttID and theParentColumnID (both
	 * the column id), theParentColumnName and column, plus keys specific to each case. A non-null
	 * fm makes some styles show a title bar and adds the fragment to R.id.container; with a null
	 * fm the caller hosts it. column must be non-null, since it is read at once.
	 */
	public static Fragment createColumnFragment(Column column,FragmentTransaction fm) {
		Bundle bundle = new Bundle();
		bundle.putInt("thisAttID", column.getColumnId());
		bundle.putString("theParentColumnName", column.getColumnName());
		bundle.putInt("theParentColumnID", column.getColumnId());
		bundle.putSerializable("column", column);
		Fragment fragment = null;
		switch (column.getColumnStyleIndex()) {
		case 102:
			fragment = new EpaperFragment();
			break;
		case 103:
		{
			fragment = new HomeServiceFragment();
		}
			break;
		case 104:
			fragment = new HomeServiceSortsFragment();
			break;
		case 106:
			fragment = new NewsWebViewFragment();
			bundle.putString("URL", column.getLinkUrl());
			break;
		case 107:
			fragment = new QuestionColumnListFragment();
			bundle.putBoolean("isMyFollow", false);
			// The title flag is set only with a transaction. The key differs by fragment:
			// "showTitle" here and for 226, "showTitleBar" for 225, and "isShowTitleBar" for 222
			// without condition.
			if (null !=fm){
				bundle.putBoolean("showTitle", true);
			}
			break;
		case 108:
			fragment = new PoliticalSituationFragment();
			break;
		case 201:
		case 205:
		case 3000002:
				fragment = new NewsColumnListFragment();
			break;
		case 203:
			
			// tvStyle 0 picks the list fragment; any other value picks the card video fragment.
			if (column.getTvStyle()==0) {
				fragment = new NewsVideoColumnListFragment();
			}else {
				fragment = new CardVideoFragment();
			}
			break;
		case 204:
		{
			fragment = new NewsDiscoveryFragment();
		}
			break;
		case 206://链接栏目类型
			fragment = new NewsWebViewFragment();
			bundle.putString("URL", column.getLinkUrl());
			break;
		case 215:
			fragment = new NewsSubscribeFragment2();
			break;
		case 218:
			fragment = new MemberCenterFragment();
			
			break;
		case 221:
			fragment = new SideNewsActivityFragment();
			break;
		case 222:
			fragment = new AskGovListFragment();
			bundle.putBoolean("isShowTitleBar", true);
			break;
		case 224:
			fragment = new WelfareWebViewFragment();
			// The key is lowercase "url" here, unlike "URL" in 106 and 206.
			bundle.putString("url", column.getLinkUrl());
			break;
		case 225:
			fragment = new NewsColumnListFragment();

			if (null !=fm){
				bundle.putBoolean("showTitleBar", true);
			}
			
			break;
		case 226:
			fragment = new HomeBaoliaoFragment();
			if (null !=fm){
				bundle.putBoolean("showTitle", true);
			}
			break;
		case 228:
		case 229:
		{
			if (column.getTvStyle()==0) {
				fragment = new TVColumnMoreChannelsFragment();
			}else {
				fragment = new TVColumnChannelDetailH5Fragment();
			}
			// The column is stored a second time, under "Coloum", in addition to "column".
			bundle.putSerializable("Coloum", column);
		}
			break;
		case 301:
		case 304:
		case 310:
		case 1000001:
		{
			// The tabbed host for the parent styles that openColumn builds child lists for;
			// 1000001 uses the same class.
			fragment = new TabViewPagerFargment();
		}
			break;
		case 302:
			fragment = new MyCollectionFragment();
			break;
		case 303:
			fragment = new MyCommentListFragment();
			break;
		case 308:
		{
			fragment = new OfflineDownloadFragment();
		}
		break;
		case 309:
			fragment = new MyFocusFragment();
			break;
		case 311:
			fragment = new MyAskGovFragment();
			break;
		case 313:
			// Search has no fragment; null is returned and no arguments are set.
			fragment=null;
			break;
		case 314:
			fragment = new MyActivityFragment();
			break;
		case 5001:
		case 5002:
			fragment = new InteractionListFragment();
			break;
		case 1000002:
			fragment = new SysMsgListFragment();
			break;
		case 1000003:
			fragment = new ReplyToMeListFragment();
			break;
		case 1000004:   //阅读历史
			// Renames the caller's own column object and overrides the theParentColumnName set
			// earlier.
			column.setColumnName("阅读历史");
			bundle.putString("theParentColumnName", "阅读历史");
			fragment = new MyReadRecordListFragment();
			break;
		case 2000001:
			fragment = new QuestionMyFollowFragment();
			break;
		case 2000002:
			fragment = new QuestionMyAskFragment();
			break;
		case 3000001:
			fragment = new SelfMediaDynamicFragment();
			break;

			default:
			{
				// Unlisted styles get a pager fragment when a transaction is given, and a plain
				// list fragment without one.
				if (null !=fm){
					fragment = new NewsViewPagerFragment();
				}else {
					fragment = new NewsColumnListFragment();
				}
			}
			break;
		}
		// Arguments are attached only when a fragment was created, which is every case except 313.
		if (fragment!=null) {
			fragment.setArguments(bundle);
		}
		if (null != fm) {
			// The tag is the column id as text; for example, id 42 gives "42", so the fragment can
			// be found by its column id.
			fm.add(R.id.container, fragment,column.getColumnId()+"" );
		}
		
		return fragment;
	}

	public static String getVersionName(Context context){
		// Returns the package's versionName, or null when the lookup throws; the exception is
		// logged under the tag "VersionInfo".
		String version = null;
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return version;
	}
}
