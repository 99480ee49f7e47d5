/*
 * Splash for opening a shared image. After a one-second delay a SplashFromShareRunnable runs; the
 * registration reply in deliver stores the authKey as MEMBER_CODE and calls openSharedImage. That
 * method reads an imageIdx string extra and opens ImageDetailShareActivity for it. It falls back
 * to MainActivity when the extras or the index are missing or the index is not a number.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.ActivityStack;
import com.cysanix.launcher.theme.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashFromShareActivity extends BaseActivity implements ResultCallback {

	String memberCode;
	
	private void openImageDetail(int imageIdx) {
		// The detail screen receives the parsed image index and the START_ACTIVITY_REQUESTS_CODE
		// extra set to 2.
		final Intent intentImageDetail = new Intent(getBaseContext(), ImageDetailShareActivity.class);
		intentImageDetail.putExtra("IMAGE_DETAIL_IMAGE_IDX", imageIdx);
		intentImageDetail.putExtra("START_ACTIVITY_REQUESTS_CODE", 2);
		intentImageDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Every activity tracked by ActivityStack is finished before the detail screen is started.
		ActivityStack.getInstance().finishAll();
		startActivity(intentImageDetail);
		overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
		finish();
	}
	
	private void scheduleStart() {
		final Handler h = new Handler();
		final Runnable runnable = new SplashFromShareRunnable(this);
		h.postDelayed(runnable, 1000);
	}
	
	final void openSharedImage() {
		Logger.log("@@@@@ SplashFromShareActivity / initData()");
		
		// imageIdx must arrive as a string extra; Bundle.getString returns null for an int stored
		// under that key, which leads to openMain.
		final Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// The index arrives as a string. A non-numeric value opens the main screen instead.
			final String imageIdx = extras.getString("imageIdx");
			if(imageIdx != null) {
				Logger.log("@@@@@ SplashFromShareActivity / imageIdx is : " + imageIdx);
				try {
					openImageDetail(Integer.parseInt(imageIdx));
				} catch (NumberFormatException e) {
					openMain();
				}
			} else {
				Logger.log("@@@@@ SplashFromShareActivity / imageIdx is null");
				openMain();
			}
		} else {
			Logger.log("@@@@@ SplashFromShareActivity / extras is null");
			openMain();
		}
	}
	
	final void requestAuthKey() {
		final Map<String, String> params = new HashMap<String, String>();
		// Same registration request and request code as the normal splash; the reply returns
		// through deliver below.
		new ThemeRequest(this, "https://api.wallpaper-service.example/TWallPaperServer/register", params, 1008, this);
	}
	
	private void openMain() {
		final Intent intent = new Intent(SplashFromShareActivity.this, MainActivity.class);
		// No transition override is applied here, unlike openImageDetail.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void deliver(Message msg) {
		int resultCode = msg.what;
		int callbackCode = msg.arg1;
		Logger.log("@@@@@ resultCode : " + resultCode);
		Logger.log("@@@@@ callbackCode : " + callbackCode);
		
		// what is the result code and arg1 the request code; a reply with a different request code
		// does nothing.
		if(resultCode == 0) {
			if(callbackCode == 1008) {
				Logger.log("@@@@@ " + (String)msg.obj);
				try {
					JSONObject json = new JSONObject((String)msg.obj);
					int result = json.getInt("result");
					// Same registration flow as the normal splash, but success continues into
					// openSharedImage, not straight to the main screen.
					if(result == 1) {
						final String memberCode = json.getString("authKey");
						userManager.putString("MEMBER_CODE", memberCode);
						openSharedImage();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, getString(R.string.recommend_theme_download_failed), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Any non-zero result code shows a toast and stays on this screen, as a malformed reply
			// does.
			final String failed = getString(R.string.recommend_theme_download_failed);
			Toast.makeText(this, failed, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		scheduleStart();
	}
	
}
