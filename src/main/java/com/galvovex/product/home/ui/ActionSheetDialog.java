package com.galvovex.product.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.galvovex.product.R;

/**
 * Bottom sheet that shows the progress of an app update download (ids update_content, download,
 * numberbar).
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.layout_update_download_sheet);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
