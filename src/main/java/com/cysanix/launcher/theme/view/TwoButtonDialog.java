/*
 * Shows a modal dialog with a title, a body, an OK and a cancel button. The short constructor
 * keeps the button labels from the layout. The long one also takes labels, but they are applied
 * only when both are non-null. The constructors only store values; onCreate inflates the layout,
 * finds the views, then sets the texts and listeners in that order.
 */
package com.cysanix.launcher.theme.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cysanix.launcher.theme.R;

public class TwoButtonDialog extends Dialog {
	private TextView titleView;
	private TextView bodyView;
	private Button okButton;
	private Button cancelButton;
	private String title;
	private String body;
	private String okText;
	private String cancelText;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;

	public TwoButtonDialog(Context context, String title, String body, View.OnClickListener okListener, View.OnClickListener cancelListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.title = title;
		this.body = body;
		this.okListener = okListener;
		this.cancelListener = cancelListener;
	}
	
	public TwoButtonDialog(Context context, String title, String body, String okText, String cancelText, View.OnClickListener okListener, View.OnClickListener cancelListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.title = title;
		this.body = body;
		this.okText = okText;
		this.cancelText = cancelText;
		this.okListener = okListener;
		this.cancelListener = cancelListener;
	}
	
	private void setButtonTexts() {
		// Labels are applied only as a pair; if either is null, both buttons keep the text from
		// the layout.
		if(okText != null && cancelText != null) {
			okButton.setText(okText);
			cancelButton.setText(cancelText);
		}
	}

	/**
	 * With only okListener, cancel just closes the dialog. With only cancelListener, ok gets no
	 * listener.
	 */
	private void setButtonListeners(View.OnClickListener okListener, View.OnClickListener cancelListener) {
		if((okListener != null && cancelListener != null)) {
			okButton.setOnClickListener(okListener);
			cancelButton.setOnClickListener(cancelListener);
		} else if(okListener != null && cancelListener == null) {
			okButton.setOnClickListener(okListener);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		} else if(cancelListener != null) {
			cancelButton.setOnClickListener(cancelListener);
		}
	}

	private void setTitleText(String title) {
		titleView.setText(title);
	}

	private void setBodyText(String body) {
		bodyView.setText(body);
	}

	private void findViews() {
		titleView = (TextView)findViewById(R.id.tv_title);
		bodyView = (TextView)findViewById(R.id.tv_body);
		okButton = (Button)findViewById(R.id.btn_ok);
		cancelButton = (Button)findViewById(R.id.btn_cancel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams replaces the window attributes as a whole, dimming what lies behind
		// by 0.3.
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
		// The back key cannot close this dialog; only the button listeners or the default dismiss
		// on cancel can.
		this.setCancelable(false);
	}

}
