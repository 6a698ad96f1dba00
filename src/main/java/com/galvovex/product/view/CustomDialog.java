/*
 * Builds a themed dialog from dialog_custom_layout, with an optional title, a message or custom
 * content, and up to two buttons. The Builder setters only record values and return the builder so
 * calls can be chained. create inflates a new layout and a new dialog on each call, applies what
 * was recorded and hides any part left unset.
 */
package com.galvovex.product.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextView;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 自定义Dialog
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText, negativeText;
		private View contentView;
		/**
		 * OnClickListener here resolves to DialogInterface.OnClickListener, which is inherited
		 * through Dialog. It receives the dialog and a button constant rather than the tapped
		 * view.
		 */
		private OnClickListener positiveListener, negativeListener;

		// view
		private TextView positiveButton, negativeButton, titleView, messageView;
		private ImageView checkboxImage;
		private LinearLayout contentLayout;
		private View splitView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText,
				OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		@SuppressWarnings("deprecation")
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context,
					R.style.MyUpdateVersionDialog);
			View layout = inflater.inflate(R.layout.dialog_custom_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			titleView = (TypefaceTextView) layout.findViewById(R.id.title);
			splitView = layout.findViewById(R.id.split);
			contentLayout = (LinearLayout) layout.findViewById(R.id.content);
			messageView = (TextView) layout.findViewById(R.id.message);
			checkboxImage = (ImageView) layout.findViewById(R.id.img_checkbox);
			// The layout must declare the title and both button ids as TypefaceTextView, or these
			// casts throw.
			positiveButton = (TypefaceTextView) layout
					.findViewById(R.id.positiveButton);
			negativeButton = (TypefaceTextView) layout
					.findViewById(R.id.negativeButton);
			// A null or blank title hides both the title view and the divider beneath it.
			if (!StringUtils.isBlank(title)) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
				splitView.setVisibility(View.GONE);
			}
			// set the confirm button
			if (positiveText != null) {
				positiveButton.setText(positiveText);
				// Null text hides the button. Text without a listener shows a button that does
				// nothing when tapped. The listener gets the dialog and BUTTON_POSITIVE and has to
				// dismiss the dialog itself, because nothing here does.
				if (positiveListener != null) {
					positiveButton
							.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				positiveButton.setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				negativeButton.setText(negativeText);
				if (negativeListener != null) {
					negativeButton
							.setOnClickListener(new android.view.View.OnClickListener() {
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
				// A message takes precedence. The custom content view replaces the content area's
				// children only when the message is null.
				messageView.setText(message);
			} else {
				if (contentView != null) {
					contentLayout.removeAllViews();
					contentLayout.addView(contentView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
				}
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
