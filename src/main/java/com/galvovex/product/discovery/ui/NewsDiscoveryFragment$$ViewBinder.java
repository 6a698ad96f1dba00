/*
 * Binds NewsDiscoveryFragment's five views from its layout and sends clicks on the discovery row
 * to the fragment's OnClick. bind fills the annotated fields, and unbind clears the same five
 * fields.
 */
package com.galvovex.product.discovery.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class NewsDiscoveryFragment$$ViewBinder<T extends NewsDiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.discovery_main_newslist, "field 'discoveryListView'");
    target.discoveryListView = finder.castView(view, R.id.discovery_main_newslist, "field 'discoveryListView'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.discovery_no, "field 'noDiscoveryTextView'");
    target.noDiscoveryTextView = finder.castView(view, R.id.discovery_no, "field 'noDiscoveryTextView'");
    view = finder.findRequiredView(source, R.id.discovery_title_tv, "field 'title'");
    target.title = finder.castView(view, R.id.discovery_title_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.rl_discovery_discovery, "field 'showDiscovery' and method 'OnClick'");
    target.showDiscovery = finder.castView(view, R.id.rl_discovery_discovery, "field 'showDiscovery'");
    // The debouncing listener drops repeat taps that arrive before the earlier tap is handled, so
    // the add-column screen opens once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views. The click listener stays
    // attached to the view itself.
    target.discoveryListView = null;
    target.proNewslist = null;
    target.noDiscoveryTextView = null;
    target.title = null;
    target.showDiscovery = null;
  }
}
