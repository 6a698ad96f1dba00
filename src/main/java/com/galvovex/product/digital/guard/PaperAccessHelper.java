/*
 * Decides whether the user may read a given paper on a given date from a UserPaperPermission. When
 * access is denied, it offers a dialog that opens the activation or purchase page for the
 * signed-in member.
 */
package com.galvovex.product.digital.guard;

import android.app.Activity;
import android.content.DialogInterface;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.CustomDialog;

/**
 * 描述：报纸阅读权限校验及付费提示
 */
public class PaperAccessHelper {
    /**
     * 是否有权限阅读指定报纸的指定日期
     *
     * @return true: 拥有;false: 不拥有
     */
    public static boolean isPaperAccessible(UserPaperPermission mUserPaperPermission, String name, String date) {
        // If app access is off, no per-paper entry is consulted.
        if (!mUserPaperPermission.appAccess) {
            return false;
        }

        // 日期统一为yyyy-MM-dd格式
        if (!date.contains("-")) {
            StringBuffer dateBuilder = new StringBuffer();
            date = dateBuilder.append(date.substring(0, 4)).append("-").append(date.substring(4, 6)).append("-").append(date.substring(6, 8)).toString();
        }
        // Free papers are checked first, then chargeable ones. Any entry whose name equals name
        // and whose available_pd contains the normalized date grants access.
        if (mUserPaperPermission.free != null && mUserPaperPermission.free.size() > 0) {
            for (UserPaperPermission.PaperPermissionBean papers : mUserPaperPermission.free) {
                if (papers.paperName.equals(name) && papers.available_pd.contains(date)) {
                    return true;
                }
            }
        }
        if (mUserPaperPermission.chargeable != null && mUserPaperPermission.chargeable.size() > 0) {
            for (UserPaperPermission.PaperPermissionBean papers : mUserPaperPermission.chargeable) {
                if (papers.paperName.equals(name) && papers.available_pd.contains(date)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null builder is replaced with a new one. Both buttons open a column with style 206 whose
     * link is channelCode plus a page path, with the member uid and siteId as query parameters.
     * Without an account or member, only a toast is shown.
     */
    public static void showActivateDialog(CustomDialog.Builder builder, final Activity activity) {
        if (builder == null)
            builder = new CustomDialog.Builder(activity);
        final ReaderApplication app = ReaderApplication.getInstance();
        Account account=app.getAccountInfo();
        if(account!=null&&account.getMember()!=null) {
        builder.setMessage("此报卡需付费后才能阅读")
                .setNegativeButton("激活报卡", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//激活报卡
                        Column column = new Column();
                        column.setColumnName("激活报卡");
                        column.setLinkUrl(ReaderApplication.getInstance().channelCode + "colfees/activateApp.html" + "?" + "uid=" + account.getMember().getUid() + "&" + "siteID=" + ReaderApplication.siteId);
                        column.setColumnStyle(206);
                        ColumnUtil.openColumn(activity, column);
                        dialog.cancel();
                    }
                }).setPositiveButton("购买套餐", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//购买套餐
                Column column = new Column();
                column.setColumnName("购买套餐");
                column.setLinkUrl(app.channelCode + "colfees/choiceOrderApp.html" + "?" + "uid=" + account.getMember().getUid() + "&" + "siteID=" + ReaderApplication.siteId);
                column.setColumnStyle(206);
                ColumnUtil.openColumn(activity, column);
                dialog.cancel();
            }
        });
            builder.create().show();
    }else
        {
            ToastUtils.showShort(activity,"没有账号信息无法激活或购买");
        }
}
}
