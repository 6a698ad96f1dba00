/*
 * Hides the soft keyboard for one view's window through the system InputMethodManager, which
 * forView looks up from the view's context.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
	private final InputMethodManager inputManager;
	private final View view;
	private boolean keyboardVisible = false;

	private KeyboardHelper(View view, InputMethodManager manager) {
		this.view = view;
		this.inputManager = manager;
	}

	public static KeyboardHelper forView(View view) {
		final Context context = view.getContext();
		final InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		return new KeyboardHelper(view, manager);
	}

	public void hide() {
		// Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
		this.inputManager.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
		this.keyboardVisible = false;
	}
}
