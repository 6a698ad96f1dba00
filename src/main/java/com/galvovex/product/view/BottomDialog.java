/*
 * Thin wrapper around a Dialog styled by ActionSheetDialogStyle. builder() or init() has to be
 * called before any other method, because it creates the Dialog that setContentView,
 * setCancelable, show and the rest call straight into. Each call to builder() replaces the
 * previous dialog. isShowing is the only method that tolerates a missing dialog.
 */
package com.galvovex.product.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galvovex.product.R;

/**
 * Dialog that slides in at the bottom of the screen, full width, holding the given content view.
 * Built as {@code new BottomDialog(ctx).builder().setContentView(v).setCancelable(true)}.
 */
public class BottomDialog {

    private final Context context;
    private Dialog dialog;

    public BottomDialog(Context context) {
        this.context = context;
    }

    public BottomDialog builder() {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        return this;
    }

    /** Same as builder(). */
    public BottomDialog init() {
        return builder();
    }

    public BottomDialog setContentView(View view) {
        dialog.setContentView(view);
        // Pins the window to the bottom edge, full screen width and only as tall as its content.
        // When the dialog has no window, the style's defaults are kept.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public BottomDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public BottomDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void cancel() {
        dialog.cancel();
    }

    public boolean isShowing() {
        // Returns false instead of failing when builder() was never called.
        return dialog != null && dialog.isShowing();
    }
}
