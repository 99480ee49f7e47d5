/*
 * Shows one permission notice dialog, chosen by the POPUP_TYPE extra: 0 builds a two-button
 * storage dialog and 1 builds a dialog with a checkbox about drawing over other apps. Every button
 * listener receives this activity so it can act on it.
 */
package com.cysanix.launcher.theme.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.view.CheckDialog;
import com.cysanix.launcher.theme.view.TwoButtonDialog;

/**
 * 저장소 권한 또는 다른 앱 위에 그리기 권한 안내 Dialog를 띄우는 Activity 클래스
 */
public class PopupActivity extends Activity {

	private int popupType;
	
	TwoButtonDialog storageDialog;
	CheckDialog overlayDialog;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish is called after the default back handling.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popup);

		final Intent intent = getIntent();
		// A missing extra gives -1, which matches neither branch, so only the bare layout appears.
		popupType = intent.getIntExtra("POPUP_TYPE", -1);

		Logger.log("@@@@@ PopupActivity / popupType : " + popupType);

		if (popupType == 0) {
			storageDialog = new TwoButtonDialog(this, getString(R.string.app_name), getString(R.string.dialog_permission_storage), 
					new SettingsClickListener(this), new DismissClickListener(this));
			storageDialog.show();
		} else if(popupType == 1) {
			overlayDialog = new CheckDialog(this, getString(R.string.app_name), getString(R.string.dialog_permission_drawing_over),
					new OverlayPermissionClickListener(this), new NeverShowClickListener(this), getString(R.string.dialog_never_show_again));
			overlayDialog.show();
		}
	}

	@Override
	protected void onPause() {
		Logger.log("@@@@@ PopupActivity / onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.log("@@@@@ PopupActivity / onResume");
		super.onResume();
	}

}
