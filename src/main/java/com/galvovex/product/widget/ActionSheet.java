package com.galvovex.product.widget;

import android.app.Dialog;
import android.content.Context;

import com.galvovex.product.R;

/**
 * Menu sheet that slides up from the bottom of the screen.
 */
public class ActionSheet extends Dialog {

    public ActionSheet(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }
}
