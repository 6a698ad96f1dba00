/*
 * Shows a full-screen report popup over the given anchor as soon as it is constructed. The popup
 * offers four fixed reasons, a cancel button and a button that opens a bottom-sheet dialog for a
 * typed report. Both paths end in a background call to ReaderHelper.exposeContent with the user's
 * id and name, the comment type, and either the chosen reason or the typed text. The popup and the
 * dialog share this object as their click listener, so onClick dispatches on view ids from both
 * layouts.
 */
package com.galvovex.product.comment.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;

import java.util.Map;

public class ReportPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    /**
     * Stays "0", and the name stays empty, unless the constructor finds an account; both are sent
     * with every report.
     */
    private String userId = "0";
    private String userName = "";
    private ReaderApplication application;
    private Account account;
    private int commentType;
    /**
     * The index matches the four reason buttons: button 1 sends reasons[0], through to button 4
     * sending reasons[3].
     */
    private String[] reasons = {"淫秽色情", "违法信息", "营销广告", "恶意攻击谩骂"};
    private LinearLayout bottomSheetView, bottomSheetLayout;
    public BottomSheetDialog.Builder dialogBuilder;
    private TypefaceButton submitButton;
    private TypefaceEditText commentEdit;

    public ReportPopupWindow(Context context, View view, int commentType) {
        this.context = context;
        application = ReaderApplication.getInstance();
        account = application.getAccountInfo();
        if (account != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
        }
        this.commentType = commentType;

        View contentView = View.inflate(context, R.layout.jubao_popupwindow, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        // The popup is shown here, inside the constructor, so creating the object is enough to
        // display it.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        update();
        TextView btn1 = (TextView) contentView.findViewById(R.id.see_select_images_popupwindow_btn_1);
        TextView btn2 = (TextView) contentView.findViewById(R.id.see_select_images_popupwindow_btn_2);
        TextView btn3 = (TextView) contentView.findViewById(R.id.see_select_images_popupwindow_btn_3);
        TextView btn4 = (TextView) contentView.findViewById(R.id.see_select_images_popupwindow_btn_4);
        Button cancle = (Button) contentView.findViewById(R.id.see_select_images_popupwindow_btn_5);
        LinearLayout speakBtn = (LinearLayout) contentView.findViewById(R.id.see_select_images_popupwindow_speakbtn);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        cancle.setOnClickListener(this);
        speakBtn.setOnClickListener(this);

        // Inflated with a null parent, so the dialog rather than this popup becomes its parent
        // when BottomSheetDialog calls setContentView.
        bottomSheetView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_dialog_jubao, null);
        bottomSheetLayout = (LinearLayout) bottomSheetView.findViewById(R.id.bottom_sheet_dialog_layout);
        dialogBuilder = new BottomSheetDialog.Builder(context, bottomSheetView, bottomSheetLayout);
        submitButton = (TypefaceButton) bottomSheetView.findViewById(R.id.comment_btn_right);
        commentEdit = (TypefaceEditText) bottomSheetView.findViewById(R.id.comment_init_edit);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editStart = s.toString();
                // Caps input at 140 characters. Pasting 150 characters gives a toast and keeps the
                // first 140, with the cursor moved to the end. The setText call fires this
                // listener again, but the new length of 140 fails the check, so it does not
                // recurse further.
                if (editStart.length() > 140) {
                    ToastUtils.showShort(context, "最多输入140个字!");
                    String newstr = editStart.substring(0, 140);
                    commentEdit.setText(newstr);
                    commentEdit.setSelection(newstr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.see_select_images_popupwindow_btn_1:
                submitReason(0);
                break;
            case R.id.see_select_images_popupwindow_btn_2:
                submitReason(1);
                break;
            case R.id.see_select_images_popupwindow_btn_3:
                submitReason(2);
                break;
            case R.id.see_select_images_popupwindow_btn_4:
                submitReason(3);
                break;
            case R.id.see_select_images_popupwindow_btn_5:
                dismiss();
                break;
            case R.id.see_select_images_popupwindow_speakbtn:
                // The dialog is shown before the popup closes; the two are separate windows, so
                // dismissing the popup leaves the dialog open.
                dialogBuilder.show();
                dismiss();
                break;
            case R.id.comment_btn_right:
                String text = commentEdit.getText().toString();
                // Text that StringUtils2.isEmpty accepts is rejected with a prompt, and the dialog
                // stays open.
                if (!StringUtils2.isEmpty(text)) {
                    submitText(text);
                } else {
                    ToastUtils.showShort(context, "请输入举报内容");
                }
                break;
        }
    }

    /**
     * Sends the preset reason at position on a pool thread. Without waiting for the result, it
     * closes the popup and shows the success toast on the calling thread; the response map is only
     * logged.
     */
    private void submitReason(final int position) {
        new AsyncTask<Void, Integer, Void>() {
            protected Void doInBackground(Void... paramArrayOfVoid) {
                Map<String, Object> reportJson = ReaderHelper.exposeContent(application.homeAddress, userId, userName, commentType, reasons[position]);
                Log.d("AAAA", "AAAA====" + reportJson.toString());
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        dismiss();
        ToastUtils.showShort(application.getApplicationContext(), "举报成功");
    }

    /**
     * Follows the same flow as submitReason, but sends the typed text and closes the bottom-sheet
     * dialog instead of the popup.
     */
    private void submitText(final String text) {
        new AsyncTask<Void, Integer, Void>() {
            protected Void doInBackground(Void... paramArrayOfVoid) {
                Map<String, Object> reportJson = ReaderHelper.exposeContent(application.homeAddress, userId, userName, commentType, text);
                Log.d("AAAA", "AAAA====" + reportJson.toString());
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        dialogBuilder.dismiss2();
        ToastUtils.showShort(application.getApplicationContext(), "举报成功");
    }
}
