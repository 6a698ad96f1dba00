/*
 * A bottom popup offering picture, camera and video options plus cancel, built the same way as the
 * cancel-only popup. It uses 90 percent of the given width, a transparent background and focus,
 * and a release above the inner layout dismisses it. Clicking an option reports a code to the
 * listener (0 picture, 1 camera, 2 video) but does not dismiss; only cancel and the outside
 * release close the window. Two setters hide or show the camera and video options, each together
 * with one divider.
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

public class PicPopupWindow extends PopupWindow {

    private View contentView;
    private Context context;
    private final TypefaceTextView picText;
    private final TypefaceTextView cancelText;
    private final TypefaceTextView cameraText;
    private final TypefaceTextView videoText;
    private View cameraSplit;
    private View imageSplit;
    private boolean dismissing = false;

    /**
     * Read at click time, so it can be set any time after construction; while it is null, option
     * clicks do nothing.
     */
    private OnOptionSelectListener listener;

    public interface OnOptionSelectListener {
        /**
         * type is 0 for the picture option, 1 for camera and 2 for video.
         */
        void onOptionSelected(int type);
    }

    public PicPopupWindow(Activity context, int screenWidth) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ask_pic_popupwindow, null);
        cancelText = (TypefaceTextView) contentView.findViewById(R.id.tv_cancle);
        picText = (TypefaceTextView) contentView.findViewById(R.id.pop_img);
        cameraText = (TypefaceTextView) contentView.findViewById(R.id.pop_camera);
        videoText = (TypefaceTextView) contentView.findViewById(R.id.pop_vide);
        imageSplit = contentView.findViewById(R.id.imagesplit);
        cameraSplit = contentView.findViewById(R.id.camerasplit);

        // The application's theme color must be set, since Color.parseColor is given it directly.
        cancelText.setTextColor(Color.parseColor(ReaderApplication.getInstance().uiConfig.getThemeColor()));

        picText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup stays open after a choice; the caller decides whether to dismiss it.
                if (listener != null) listener.onOptionSelected(0);
            }
        });
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onOptionSelected(1);
            }
        });
        videoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onOptionSelected(2);
            }
        });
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

                // Touches are compared in contentView coordinates. A release whose y is above the
                // inner layout's top closes the popup, and any other touch is only consumed.
                int height = contentView
                        .findViewById(R.id.modify_userinfo_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y <height) {
                        dismiss();
                    }
                }
                // Returning true on the down event keeps the later up event coming to this
                // listener.
                return true;
            }
        });
    }

    public void setListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Hiding the camera option also hides the view with id imagesplit, and showing it restores
     * both.
     */
    public void setCameraVisible(boolean visible) {
        if (visible) {
            if (cameraText != null) cameraText.setVisibility(View.VISIBLE);
            if (imageSplit != null) imageSplit.setVisibility(View.VISIBLE);
        } else {
            if (cameraText != null) cameraText.setVisibility(View.GONE);
            if (imageSplit != null) imageSplit.setVisibility(View.GONE);
        }
    }

    /**
     * The video option is toggled together with the view with id camerasplit.
     */
    public void setVideoVisible(boolean visible) {
        if (visible) {
            if (videoText != null) videoText.setVisibility(View.VISIBLE);
            if (cameraSplit != null) cameraSplit.setVisibility(View.VISIBLE);
        } else {
            if (videoText != null) videoText.setVisibility(View.GONE);
            if (cameraSplit != null) cameraSplit.setVisibility(View.GONE);
        }
    }
}
