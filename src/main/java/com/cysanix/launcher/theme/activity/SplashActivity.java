/*
 * Launch screen that turns on crash reporting, shows a splash layout and posts a SplashRunnable
 * after one second. requestAuthKey sends a registration request tagged 1008. deliver takes the
 * reply, stores the returned authKey as MEMBER_CODE and opens MainActivity, or shows a failure
 * toast.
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
import com.cysanix.launcher.theme.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements ResultCallback {

	private void scheduleStart() {
		final Handler h = new Handler();
		final Runnable runnable = new SplashRunnable(this);
		// The delay is in milliseconds; the Handler binds to the main looper because onCreate runs
		// on that thread.
		h.postDelayed(runnable, 1000);
	}
	
	final void requestAuthKey() {
		final Map<String, String> params = new HashMap<String, String>();
		new ThemeRequest(this, "https://api.wallpaper-service.example/TWallPaperServer/register", params, 1008, this);
	}
	
	final void openMain() {
		final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		// CLEAR_TOP together with finish keeps the splash out of the back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
		finish();
	}
	
	@Override
	public void deliver(Message msg) {
		int resultCode = msg.what;
		int callbackCode = msg.arg1;
		Logger.log("@@@@@ resultCode : " + resultCode);
		Logger.log("@@@@@ callbackCode : " + callbackCode);
		
		// what is the result code and arg1 the request code; replies with any other request code
		// are ignored.
		if(resultCode == 0) {
			if(callbackCode == 1008) {
				Logger.log("@@@@@ " + (String)msg.obj);
				try {
					JSONObject json = new JSONObject((String)msg.obj);
					int result = json.getInt("result");
					// Only result 1 stores the key and moves on. Other results leave the user on
					// the splash with no message; a JSON error shows the failure toast.
					if(result == 1) {
						final String memberCode = json.getString("authKey");
						userManager.putString("MEMBER_CODE", memberCode);
						openMain();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, getString(R.string.recommend_theme_download_failed), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// A non-zero result code shows the toast and leaves the user on the splash.
			final String failed = getString(R.string.recommend_theme_download_failed);
			Toast.makeText(this, failed, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		io.fabric.sdk.android.Fabric.with(SplashActivity.this, new com.crashlytics.android.Crashlytics());
		setContentView(R.layout.activity_splash);
		scheduleStart();
	}

}
