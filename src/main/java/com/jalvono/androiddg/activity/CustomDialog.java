/*
 * Builds a one-button message dialog. The Builder gathers a title, an error-code line, a result
 * line, a button label and a click listener. create() inflates dialog_normal_layout into a new
 * CustomDialog with the fixed R.style.Dialog theme, fills the three text views and wires the
 * button to the listener.
 */
package com.jalvono.androiddg.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvono.androiddg.R;

/**
 * Message dialog with a title, a code line, a result line and one button, built on
 * dialog_normal_layout. One Builder can be reused: each create() shows the texts set last.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String messagecode;
		private String messageresult;
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String code, String result) {
			this.messagecode = code;
			this.messageresult = result;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			// The layout is inflated without a parent; setContentView then puts it into the
			// dialog's window.
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal_layout, null);
			dialog.setContentView(layout);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.messagecode)).setText(messagecode);
			((TextView) layout.findViewById(R.id.messageresult)).setText(messageresult);
			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			positiveButton.setText(positiveButtonText);
			// The listener is copied into a final local, so this dialog keeps the listener that
			// was set when create() ran, even if the Builder is changed and reused later.
			final DialogInterface.OnClickListener listener = positiveButtonClickListener;
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener the button does nothing at all, and it does not dismiss the
					// dialog either.
					if (listener != null) {
						// The listener gets the dialog itself and BUTTON_POSITIVE, so it can
						// dismiss the dialog through the DialogInterface.
						listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
			return dialog;
		}
	}
}
