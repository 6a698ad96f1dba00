/*
 * A bottom popup whose only control is a cancel button. The constructor inflates its layout and
 * tints the cancel text with the application theme color, which must be set. It makes the window
 * 90 percent of the given width (1080 gives 972), wrap-content tall, focusable, animated and
 * transparent. Both the cancel button and a release in the content area above the inner layout
 * dismiss it.
 */
package com.galvovex.product.askgov.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.widget.TypefaceTextView;

/**
 * 带取消按钮的底部弹窗
 */
public class CancelPopupWindow extends PopupWindow {

    private View contentView;
    private Context context;
    private final TypefaceTextView cancelText;
    /**
     * Set to false but not read by any shown code.
     */
    private boolean dismissing = false;

    /**
     * screenWidth is the caller's pixel width, and the window takes 90 percent of it, truncated.
     */
    public CancelPopupWindow(Activity context, int screenWidth) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ask_cancle_popupwindow, null);
        cancelText = (TypefaceTextView) contentView.findViewById(R.id.tv_cancle);
        cancelText.setTextColor(Color.parseColor(ReaderApplication.getInstance().uiConfig.getThemeColor()));
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置弹窗的View
        this.setContentView(contentView);

        // 设置弹窗的宽
        this.setWidth((int)(screenWidth*0.9));

        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可点击
        this.setFocusable(true);
        // 设置弹窗动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The transparent drawable is the one set as background; dw is created but not used.
        ColorDrawable balckDw = new ColorDrawable(0x00000000);
        // 设置弹窗的背景
        this.setBackgroundDrawable(balckDw);

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        dismissing = false;
        contentView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The inner layout's top and the event's y are both measured in contentView
                // coordinates. With the top at 300, a release at y 120 dismisses, while one at 400
                // does not.
                int height = contentView
                        .findViewById(R.id.modify_userinfo_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y <height) {
                        dismiss();
                    }
                }
                // Returning true claims the gesture from its down event, which is what lets the up
                // event reach this listener.
                return true;
            }
        });
    }
}
