/*
 * Builds a non-cancelable dialog that presents the service agreement and privacy policy with
 * optional positive and negative buttons. DialogBuilder collects the button texts and listeners,
 * and create() reads them, so the setters must be called first. create() inflates the layout,
 * tints the positive button and both links with the app's theme color, and builds one line of text
 * with two clickable spans. Each span opens LinkWebViewActivity with a page taken from the
 * application's specialConfig. Button taps go to the listeners together with the dialog; nothing
 * here dismisses it, so the listeners must do that.
 */
package com.galvovex.product.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.widget.TypefaceTextView;

public class ServiceProtocolDialog extends Dialog {
    public ServiceProtocolDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class DialogBuilder {
        /**
         * Used for inflation, the dialog itself and for starting the link activities.
         */
        private Context context;// 接收外部传入的context
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        /**
         * A null text hides the matching button in create(); message takes precedence over
         * contentView for the dialog body.
         */
        private String positiveText, negativeText, message;// 文本值
        private LinearLayout contentLayout;
        private View contentView, splitView;
        private TextView messageView, positiveButton, negativeButton, serviceProtocolView;
        private TextView titleView;
        private ImageView checkBox;
        private ReaderApplication app;

        /**
         * 执行构造函数
         *
         * @param context
         */
        public DialogBuilder(Context context) {
            this.context = context;
            app = ReaderApplication.getInstance();
        }

        /**
         * 确定按钮事件
         *
         * @param text
         * @param listener
         */
        public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            // Returning this lets calls be chained before create().
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * 取消按钮事件
         *
         * @param text
         * @param listener
         */
        public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * 创建服务协议dialog
         *
         */
        public ServiceProtocolDialog create() {
            // 1.0得到LayoutInflater对象
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 2.0指定Dialog样式
            final ServiceProtocolDialog dialog = new ServiceProtocolDialog(context, R.style.MyUpdateVersionDialog);
            // 3.0将自定义Dialog布局文件添加到Dialog
            View layout = inflater.inflate(R.layout.dialog_serviceprotcol_layout, null);
            // The layout is added with full width and wrapped height so its own XML decides how
            // tall the dialog gets.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = (TypefaceTextView) layout.findViewById(R.id.title);
            splitView = layout.findViewById(R.id.split);
            contentLayout = (LinearLayout) layout.findViewById(R.id.content);
            messageView = (TextView) layout.findViewById(R.id.message);
            checkBox = (ImageView) layout.findViewById(R.id.img_checkbox);
            positiveButton = (TypefaceTextView) layout.findViewById(R.id.positiveButton);
            negativeButton = (TypefaceTextView) layout.findViewById(R.id.negativeButton);
            serviceProtocolView = (TextView) layout.findViewById(R.id.service_protocol);

            // The dialog cannot be closed with back or by an outside tap, so one of the buttons
            // has to handle closing.
            dialog.setCancelable(false);
            // The tint is applied only when the application, its uiConfig and a non-blank theme
            // color all exist; otherwise the layout's own color stays. The value must be a form
            // Color.parseColor accepts, such as #RRGGBB, or it throws.
            if (app != null && app.uiConfig != null
                    && !StringUtils.isBlank(app.uiConfig.getThemeColor())) {
                positiveButton.setTextColor(Color.parseColor(app.uiConfig.getThemeColor()));
            }

            //2. 服务协议
            ClickableSpan spanService = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A blank web path makes the tap do nothing; otherwise the agreement page
                    // opens with its configured title.
                    if(!StringUtils.isBlank(app.specialConfig.getServiceTerms().getWebPath())) {//链接服务协议
                        Intent intent = new Intent(context, LinkWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isScore", false);
                        bundle.putString("URL", app.specialConfig.getServiceTerms().getWebPath());
                        bundle.putString("title", app.specialConfig.getServiceTerms().getTitle());
                        // bottomBar and isHasShare are passed as the string "false", while isScore
                        // is passed as a boolean.
                        bundle.putString("bottomBar", "false");
                        bundle.putString("isHasShare", "false");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Calling super first keeps the default link styling; the color and underline
                    // set below then override it.
                    super.updateDrawState(ds);
                    if (app != null && app.uiConfig != null && !StringUtils.isBlank(app.uiConfig.getThemeColor())) {
                        ds.setColor(Color.parseColor(app.uiConfig.getThemeColor()));
                    } // 设置文字的颜色
                    ds.setUnderlineText(false); // 去掉下划线
                }
            };


            SpannableString service = new SpannableString("《服务协议》");
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended at its
            // edges, so the "和" added next is not clickable.
            service.setSpan(spanService, 0, service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // append keeps any text the layout already gives this view, so the line reads that
            // text, then the agreement link, "和", and the policy link.
            serviceProtocolView.append(service);
            // 必须要，否则点击无反应。不然无法响应
            serviceProtocolView.setMovementMethod(LinkMovementMethod.getInstance());
            //将TextView中点击后的背景颜色设置为透明色，否则点击后会有背影色
            serviceProtocolView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

            serviceProtocolView.append("和");

            //3. 隐私政策
            ClickableSpan spanPrivate = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Same rule as the agreement link: a blank privacy-policy path makes the tap
                    // do nothing.
                    if(!StringUtils.isBlank(app.specialConfig.getPrivacyPolicy().getWebPath())) {//链接隐私政策
                        Intent intent = new Intent(context, LinkWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isScore", false);
                        bundle.putString("URL", app.specialConfig.getPrivacyPolicy().getWebPath());
                        bundle.putString("title", app.specialConfig.getPrivacyPolicy().getTitle());
                        bundle.putString("bottomBar", "false");
                        bundle.putString("isHasShare", "false");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    if (app != null && app.uiConfig != null && !StringUtils.isBlank(app.uiConfig.getThemeColor())) {
                        ds.setColor(Color.parseColor(app.uiConfig.getThemeColor()));
                    } // 设置文字的颜色
                    ds.setUnderlineText(false); // 去掉下划线
                }
            };


            SpannableString privacyPolicy = new SpannableString("《隐私政策》");
            // As with the first link, the exclusive span covers only the six characters of 《隐私政策》.
            privacyPolicy.setSpan(spanPrivate, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            serviceProtocolView.append(privacyPolicy);
            // 必须要，否则点击无反应
            serviceProtocolView.setMovementMethod(LinkMovementMethod.getInstance());
            //将TextView中点击后的背景颜色设置为透明色，否则点击后会有背影色
            serviceProtocolView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

            // 设置positive按钮
            if (positiveText != null) {
                positiveButton.setText(positiveText);
                // With text but no listener the button is shown but does nothing when tapped.
                if (positiveListener != null)
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The listener receives the dialog itself and BUTTON_POSITIVE, so it
                            // can dismiss the dialog or act on it.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
            } else {
                // 没有确定按钮文本，则隐藏确定按钮
                positiveButton.setVisibility(View.GONE);
            }
            // 设置negative按钮
            if (negativeText != null) {
                negativeButton.setText(negativeText);
                if (negativeListener != null)
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The negative listener gets BUTTON_NEGATIVE together with the same
                            // dialog.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
            } else {
                // 没有取消按钮文本，则隐藏取消按钮
                negativeButton.setVisibility(View.GONE);
            }
            // 如果设置了文本信息
            if (message != null) {
                // Only one body is used: a message sets the message view and any contentView is
                // ignored.
                messageView.setText(message);
                // 如果设置的内容信息的View
            } else if (contentView != null) {
                // A custom view replaces everything in the content area and fills it in both
                // directions.
                contentLayout.removeAllViews();
                // 添加到LinearLayout容器中
                contentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // 设置内容
            dialog.setContentView(layout);

            // The dialog is returned but not shown; the caller must call show().
            return dialog;
        }
    }
}
