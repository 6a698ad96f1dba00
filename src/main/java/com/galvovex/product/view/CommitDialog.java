package com.galvovex.product.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog showing the given view (the "submitting" notice) in the given theme.
 */
public class CommitDialog extends Dialog {

    public CommitDialog(Context context, View contentView, int themeResId) {
        super(context, themeResId);
        setContentView(contentView);
    }
}
