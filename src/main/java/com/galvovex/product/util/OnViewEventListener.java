/*
 * Callback for an event on a view at a list position, passing the position, an event code and the
 * view.
 */
package com.galvovex.product.util;

import android.view.View;

public interface OnViewEventListener {
	public void onViewEvent(int position,
			int event, View v);
}
