/*
 * Supplies fragments with the running application, a theme colour, a gray-mode flag and the
 * logged-in account for the current site, all set up in onCreate. Subclasses should read these
 * public fields only after super.onCreate has run.
 */
package com.galvovex.product.digital;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.StringUtils2;

public class BaseFragment extends Fragment {

	public ReaderApplication app = null;
	public CacheManager cache = CacheManager.getInstance(ReaderApplication.getInstance());

	public String themeColor = "#D24844";
	public boolean grayMode = false;
	public Account currentAccount;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (app == null) {
			app = (ReaderApplication) getActivity().getApplication();
		}
		// Gray mode is on only when specialConfig exists and getTurnGray returns exactly 1.
		if (app.specialConfig != null
				&& app.specialConfig.getTurnGray() == 1) {
			grayMode = true;
		} else {
			grayMode = false;
		}
		if (app.uiConfig != null) {
			if (!StringUtils2.isBlank(app.uiConfig.getThemeColor()))
				themeColor = app.uiConfig.getThemeColor();
		}
		// Gray mode replaces any colour taken from uiConfig.
		if (grayMode) {
			themeColor = "#999999";
		}
		// only "#RRGGBB" values are accepted
		if(themeColor.length()>7){
			// For example, a nine-character value such as "#80D24844" is replaced here by the
			// default colour.
			themeColor="#D24844";
		}

		// The cache key includes the site id. currentAccount stays null when the cached string is
		// missing or blank.
		String currentAccountStr = cache.getAsString("login_siteID_"+ReaderApplication.siteId);
		if(currentAccountStr!=null && !currentAccountStr.trim().equals("")){
			currentAccount = Account.objectFromData(currentAccountStr);
		}
	}
	


	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

}
