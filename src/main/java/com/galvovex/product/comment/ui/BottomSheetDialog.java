/*
 * Builds a dialog pinned to the bottom of the screen, full width and as tall as its content, that
 * resizes when the soft keyboard opens. The constructor sets up the window at once, so the Builder
 * only wraps one eagerly made dialog and forwards show and dismiss to it.
 */
package com.galvovex.product.comment.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galvovex.product.R;

/**
 * 自定义dialog,底部弹出输入框
 */
public class BottomSheetDialog extends Dialog {
    /**
     * Holds the layout passed in by the caller; it is set once in setupWindow.
     */
    LinearLayout contentLayout;

    public BottomSheetDialog(Context context, View mContentView, LinearLayout layout) {
        super(context, R.style.MyDialogStyle);
        setupWindow(mContentView, layout);
    }

    private void setupWindow(View mContentView, LinearLayout layout) {
        Window win = getWindow();
        // The no-title feature has to be requested before setContentView below, because Android
        // refuses feature requests once content has been set.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        contentLayout = layout;
        // Zero padding on the decor view lets the content reach the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.getDecorView().setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);

    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static class Builder {
        private BottomSheetDialog dialog;

        public Builder(Context context, View contentView, LinearLayout layout) {
            dialog = new BottomSheetDialog(context, contentView, layout);
        }

        public BottomSheetDialog show() {
            dialog.show();
            return dialog;
        }

        public BottomSheetDialog dismiss2() {
            dialog.dismiss();
            return dialog;
        }

    }
}
