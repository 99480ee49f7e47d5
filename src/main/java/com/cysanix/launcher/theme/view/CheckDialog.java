/*
 * Shows a modal confirmation dialog with a title, a body, an OK and a cancel button, plus an
 * optional toggle button when a check label is passed. The constructor only stores the texts and
 * listeners. onCreate inflates the layout, finds the views, then fills the texts and wires the
 * listeners, so the views exist only once the dialog is first created. The toggle's state lives in
 * the button's selected flag: CheckClickListener flips it and isChecked reads it.
 */
package com.cysanix.launcher.theme.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanix.launcher.theme.R;

public class CheckDialog extends Dialog {
	private TextView titleView;
	private TextView bodyView;
	private Button okButton;
	private Button cancelButton;
	/**
	 * Package-visible so CheckClickListener can flip it; stays null when no check label was given.
	 */
	Button checkButton;
	private String title;
	private String body;
	private String okText;
	private String cancelText;
	private String checkText = null;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;
	private LinearLayout checkArea;

	public CheckDialog(Context context, String title, String body, View.OnClickListener okListener, View.OnClickListener cancelListener,
			String check) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.title = title;
		this.body = body;
		this.okListener = okListener;
		this.cancelListener = cancelListener;
		this.checkText = check;
	}

	/**
	 * With both listeners each button gets its own; with only okListener, cancel simply dismisses;
	 * with only cancelListener, OK is left without one; with neither, no button gets a listener
	 * here.
	 */
	private void setButtonListeners(View.OnClickListener okListener, View.OnClickListener cancelListener) {
		if ((okListener != null && cancelListener != null)) {
			okButton.setOnClickListener(okListener);
			cancelButton.setOnClickListener(cancelListener);
		} else if (okListener != null && cancelListener == null) {
			okButton.setOnClickListener(okListener);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		} else if (cancelListener != null) {
			cancelButton.setOnClickListener(cancelListener);
		}
	}

	private void setTitleText(String title) {
		titleView.setText(title);
	}

	private void setButtonTexts() {
		if (okText != null && cancelText != null) {
			okButton.setText(okText);
			cancelButton.setText(cancelText);
		}
	}

	private void setBodyText(String body) {
		bodyView.setText(body);
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		bodyView = (TextView) findViewById(R.id.tv_body);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		// The check area is made visible only when a label was passed; otherwise checkButton stays
		// null.
		if (checkText != null) {
			checkArea = (LinearLayout) findViewById(R.id.ll_check_area);
			checkArea.setVisibility(View.VISIBLE);
			checkButton = (Button) findViewById(R.id.btn_check);
			checkButton.setText(checkText);
			checkButton.setOnClickListener(new CheckClickListener(this));
		}
	}

	public boolean isChecked() {
		// Returns false when there is no check button, so callers need no null test.
		return checkButton != null && checkButton.isSelected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams replaces the window attributes as a whole, setting only the
		// dim-behind flag with a dim amount of 0.3.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.3f;
		getWindow().setAttributes(params);

		setContentView(R.layout.dialog_twobutton);
		// findViews must follow setContentView and come before the setters, which all use the
		// views it finds.
		findViews();
		setTitleText(title);
		setBodyText(body);
		setButtonTexts();
		setButtonListeners(okListener, cancelListener);
		// The back key does not close this dialog, so closing is left to the button listeners.
		this.setCancelable(false);
	}

}
