/*
 * Shows the installed and the latest app version. onCreate builds the title bar and views, then
 * asks the theme server for the version. deliver handles the reply: it fills both version texts,
 * and when they differ it shows an update message and a button that opens the store page. The back
 * button goes through BaseActivity's back handling.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionActivity extends BaseActivity implements View.OnClickListener,
ResultCallback {
	/** 타이틀 */
	private TextView titleView;
	/** 뒤로가기 버튼 */
	private ImageButton backButton;

	private TextView currentVersionTitleView;
	private TextView currentVersionView;
	private TextView latestVersionTitleView;
	private TextView latestVersionView;
	private TextView versionDescView;
	/**
	 * Made visible only by deliver, when the versions differ.
	 */
	private Button updateButton;

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.version_title));
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
	}

	private void initViews() {
		currentVersionTitleView = (TextView)findViewById(R.id.tv_current_version_title);
		currentVersionView = (TextView)findViewById(R.id.tv_current_version);
		latestVersionTitleView = (TextView)findViewById(R.id.tv_latest_version_title);
		latestVersionView = (TextView)findViewById(R.id.tv_latest_version);
		versionDescView = (TextView)findViewById(R.id.tv_version_desc);
		updateButton = (Button)findViewById(R.id.btn_update);
		updateButton.setOnClickListener(this);

		// One typeface from assets is loaded and shared by all six views.
		Typeface tf = Typeface.createFromAsset(getAssets(), "font/SKPGo_M.ttf");
		currentVersionTitleView.setTypeface(tf);
		currentVersionView.setTypeface(tf);
		latestVersionTitleView.setTypeface(tf);
		latestVersionView.setTypeface(tf);
		versionDescView.setTypeface(tf);
		updateButton.setTypeface(tf);
	}

	private void requestVersion() {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		// The path segment is filled with "GP", and no parameters are sent. deliver acts on a
		// success only when msg.arg1 equals this 1012.
		new ThemeRequest(this,
				String.format("https://api.theme-server.example/TWallPaperServer/version/%s", "GP"),
				paramMap, 1012, this);
	}

	private void openMarket() {
		// Opens this app's store page through an ACTION_VIEW on a market URI.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.cysanix.launcher.theme"));
		startActivity(intent);
	}

	@Override
	public void deliver(Message msg) {
		int statusCode = msg.what;
		int callbackCode = msg.arg1;

		Logger.log("@@@@@ resultCode : " + statusCode); //$NON-NLS-1$
		Logger.log("@@@@@ callbackCode : " + callbackCode); //$NON-NLS-1$

		// A what of 0 means success. Any other status only shows the download-failed toast,
		// whatever the callback code.
		if (statusCode == 0) {
			if (callbackCode == 1012) {
				Logger.log("@@@@@ " + (String)msg.obj); //$NON-NLS-1$
				try {
					// Only result 1 updates the screen. A JSON error is printed and leaves the
					// views as they were set up to the failing step.
					JSONObject jsonMain = new JSONObject((String)msg.obj);
					int getResult = jsonMain.getInt("result");
					if (getResult == 1) {
						String currentVersion = AppUtils.getAppVersionName(this);
						currentVersionView.setText(currentVersion);
						String latestVersion = jsonMain.getString("version");
						latestVersionView.setText(latestVersion);

						// A plain string comparison: any difference shows the update prompt, so
						// "1.2" against "1.2.0" counts as an update.
						if (!currentVersion.equals(latestVersion)) {
							versionDescView.setText(getString(R.string.version_desc));
							updateButton.setVisibility(View.VISIBLE);
						} else {
							versionDescView.setText(getString(R.string.version_desc_latest));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(this, getString(R.string.recommend_theme_download_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Taps on the title do nothing, and a view matching none of the three is ignored too.
		if (v.equals(titleView)) {
			return;
		} else if (v.equals(backButton)) {
			onBackPressed();
		} else if (v.equals(updateButton)) {
			openMarket();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_version);

		initTitleBar();
		initViews();
		// Runs after initViews so the views that deliver writes to already exist.
		requestVersion();
	}
}
