/*
 * Text view that, outside the layout editor, takes the application's shared typeface as soon as it
 * is constructed.
 */
package com.galvovex.product.widget;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.view.TypefaceTextView2;

public class AppTypefaceTextView extends TypefaceTextView2 {

	public AppTypefaceTextView(Context context) {
		super(context);
		if (!isInEditMode()) {
			setTypeface( ReaderApplication.getInstance().getTypeface() );
		}

	}

}
