/*
 * Finishes the BaseActivity held in activity on click; assign that field first.
 */
package com.galvovex.product;

import android.view.View;

class ActivityFinishListener implements View.OnClickListener  {

	BaseActivity activity ;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
