/*
 * Shows a consent dialog until the user agrees, and records the agreement in the cache so that
 * later checks skip the dialog. Consent means that any value is present under the isOpenFirst key
 * for the current siteId.
 */
package com.galvovex.product.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.view.ServiceProtocolDialog.DialogBuilder;

import java.util.Calendar;

public class ConsentChecker {
    private final Context context;
    private boolean consented = false; // 是否已同意
    private boolean dialogShowing = false; // 弹窗是否已显示
    private final CacheManager cache; // 缓存管理
    private DialogBuilder dialog;
    private Activity activity;
    private ReaderApplication app;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public ConsentChecker(Context context) {
        this.context = context;
        activity = (Activity)context;
        app = ReaderApplication.getInstance();
        cache = CacheManager.getInstance(ReaderApplication.getInstance());
    }

    /**
     * 弹出是否同意的提示框
     */
    public  void showConsentDialog() {
        // 检查缓存中是否已有同意标志
        boolean hasConsented = cache.getAsString("isOpenFirst"+"_siteID_"+ReaderApplication.siteId) != null;

        if (hasConsented || dialogShowing) {
            return;
        }
        dialogShowing = true;
        if(dialog==null){
            dialog=new DialogBuilder(context);
        }
        // Disagreeing only shows a toast and leaves dialogShowing true, so later calls on this
        // instance return at the guard.
        dialog.setNegativeButton("不同意",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.showCentered(context,"需要获得您的同意后才可继续使用提供的服务");
            }
        }).setPositiveButton("同意",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the current time as the marker. Only the marker's presence is checked
                // later, never its value.
                cache.put("isOpenFirst"+"_siteID_"+ReaderApplication.siteId,Calendar.getInstance());
                dialogShowing = false;
                dialog.cancel();
            }
        });
        dialog.create().show();

    }
}
