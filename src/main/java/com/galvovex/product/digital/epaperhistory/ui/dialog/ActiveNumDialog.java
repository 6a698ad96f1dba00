/*
 * Dialog that shows the dialog_epaper_activenum layout as its content when created; it can only be
 * built through its protected constructor.
 */
package com.galvovex.product.digital.epaperhistory.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.galvovex.product.R;

/**
 * 激活码
 */
public class ActiveNumDialog extends Dialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_epaper_activenum);
    }

    protected ActiveNumDialog() {
        super(null);
    }

}
