/*
 * Builds the update prompt. The nested UpdateDialog collects the title, message, button texts,
 * listeners and a check state, and create() inflates the layout, applies them and returns a themed
 * UpdateVersionDialog. All setters must be called before create(), because it reads the fields
 * once and later setter calls do not change a dialog already built. The view fields are filled
 * inside create(), so getCheckBox returns null before it runs.
 */
package com.galvovex.product.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.StringUtils2;

public class UpdateVersionDialog extends Dialog {

    public UpdateVersionDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each setter except setCheckState returns this, so calls can be chained.
     */
    public static class UpdateDialog {
        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private String title;
        private String negativeText;
        private String positiveText;
        private String message;
        private View contentView;
        private TextView messageView;
        private TextView positiveButton;
        private TextView negativeButton;
        private ImageView checkBox;
        private LinearLayout contentLayout;
        private LinearLayout checkLayout;
        private TextView titleView;
        /**
         * A value of 0 shows the check row and leaves the dialog cancelable; any other value hides
         * the row and stops back presses and outside taps from cancelling it.
         */
        private int checkState;
        private View splitView;
        private ReaderApplication app;

        public UpdateDialog(Context context) {
            this.context = context;
            // This may be null, so create() checks app before reading its theme color.
            app = ReaderApplication.getInstance();
        }

        public UpdateDialog setMessage(String message) {
            this.message = message;
            return this;
        }

        public UpdateDialog setTitle(String title) {
            this.title = title;
            return this;
        }
        public UpdateDialog setPositiveButton(String text, DialogInterface.OnClickListener listener){
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public UpdateDialog setNegativeButton(String text, DialogInterface.OnClickListener listener){
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Returns the view found in the most recent create() call, so it is null before the first
         * one.
         */
        public ImageView getCheckBox() {
            return checkBox;
        }

        public void setCheckState(int checkState) {
            this.checkState = checkState;
        }

        public UpdateVersionDialog create() {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme

            final UpdateVersionDialog dialog = new UpdateVersionDialog(context, R.style.MyUpdateVersionDialog);

            // The layout is inflated without a parent, so the root's own layout params are
            // dropped; the match-width, wrap-height params are supplied on the next call instead.
            View layout = inflater.inflate(R.layout.dialog_updateversion_layout, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = (TextView) layout.findViewById(R.id.title);
            contentLayout = (LinearLayout) layout.findViewById(R.id.content);
            messageView = (TextView) layout.findViewById(R.id.message);
            checkLayout = (LinearLayout) layout.findViewById(R.id.check_layout);
            checkBox = (ImageView) layout.findViewById(R.id.img_checkbox);
            positiveButton = (TextView) layout.findViewById(R.id.positiveButton);
            splitView = layout.findViewById(R.id.updatesplit);
            negativeButton = (TextView) layout.findViewById(R.id.negativeButton);

            // A null title leaves the title view empty.
            titleView.setText(title);
            if(checkState == 0){
                checkLayout.setVisibility(View.VISIBLE);
            } else {
                dialog.setCancelable(false);
                checkLayout.setVisibility(View.GONE);
            }
            // set the confirm button
            if (positiveText != null) {
                positiveButton.setText(positiveText);
                // The theme color must be a string that Color.parseColor accepts, such as
                // "#RRGGBB", and it is applied only when the application, its uiConfig and the
                // color are all present.
                if(app != null && app.uiConfig != null && !StringUtils2.isBlank(app.uiConfig.getThemeColor())){
                    positiveButton.setTextColor(Color.parseColor(app.uiConfig.getThemeColor()));
                }
                if (positiveListener != null) {
                    // The click only forwards the dialog and BUTTON_POSITIVE to the listener, so
                    // closing the dialog is left to the listener.
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // A null text hides the button, while text without a listener shows a button that
                // does nothing when clicked.
                positiveButton.setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                negativeButton.setText(negativeText);
                // Follows the same rule as the positive button, passing BUTTON_NEGATIVE to the
                // listener.
                if (negativeListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                negativeButton.setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                // message takes precedence over contentView; with neither set, the message view
                // keeps whatever the layout defines.
                messageView.setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                contentLayout.removeAllViews();
                contentLayout.addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
