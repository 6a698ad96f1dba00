/*
 * Extends BaseView with a callback that receives parsed search results and whether any exist.
 */
package com.galvovex.product.search.view;

import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

public interface SearchView  extends BaseView {

	public void showResults(ArrayList<HashMap<String, String>> results, boolean hasResults);

}
