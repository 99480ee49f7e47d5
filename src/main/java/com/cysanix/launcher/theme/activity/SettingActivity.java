/*
 * Settings screen with four tappable rows and a push-reminder toggle, all handled through one
 * onClick. The rows open the store listing, a prefilled feedback email, a license screen and a
 * version screen. The toggle flips its selected state and stores the new value under
 * REMIND_PUSH_ON in userManager.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.MemoryUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	
	private RelativeLayout rateRow;
	private RelativeLayout feedbackRow;
	private RelativeLayout licenseRow;
	private RelativeLayout versionRow;
	
	private ImageButton pushToggle;
	
	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.menu_btn7));
	}
	
	private void initSettings() {
		rateRow = (RelativeLayout) findViewById(R.id.rl_setting1);
		rateRow.setOnClickListener(this);
		feedbackRow = (RelativeLayout) findViewById(R.id.rl_setting2);
		feedbackRow.setOnClickListener(this);
		licenseRow = (RelativeLayout) findViewById(R.id.rl_setting3);
		licenseRow.setOnClickListener(this);
		versionRow = (RelativeLayout) findViewById(R.id.rl_setting4);
		versionRow.setOnClickListener(this);
		
		pushToggle = (ImageButton) findViewById(R.id.btn_toggle);
		pushToggle.setOnClickListener(this);
		// An absent preference counts as on, so a fresh install shows the toggle selected.
		if(userManager.getBoolean("REMIND_PUSH_ON", true)) {
			pushToggle.setSelected(true);
		} else {
			pushToggle.setSelected(false);
		}
	}
	
	private void openMarketPage() {
		final Intent goMarket = new Intent(Intent.ACTION_VIEW);
		goMarket.setData(Uri.parse("market://details?id=com.cysanix.launcher.theme"));
		startActivity(goMarket);
	}
	
	@Override
	public void onClick(View v) {
		if(!(v.equals(titleView))) {
			if(v.equals(rateRow)) {
				openMarketPage();
			} else if(v.equals(feedbackRow)) {
				final Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// NO_HISTORY keeps the chosen mail activity out of the back stack once the user
				// leaves it.
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				emailIntent.setType("plain/text");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@wallpaper-service.example" });
				
				final String model = Build.MODEL;
				final String unknown = "";
				final String os = Build.VERSION.RELEASE;
				final long ram = MemoryUtils.getTotalMemory(this);
				// Converts bytes to gigabytes: 1024*1024*1024 is 1073741824, which still fits in
				// an int. For example, 3221225472 bytes gives 3.00, formatted as "3.00GB".
				final double ramInGiga = (double)ram / (1024*1024*1024);
				final String ramInGigaStr = String.format("%.2fGB", ramInGiga);
				final String arch = android.os.Build.CPU_ABI;
				PackageInfo pInfo = null;
				try {
					pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// If the package lookup fails, the version slot is filled with an empty string
				// instead of null.
				final String ver = pInfo != null ? pInfo.versionName : unknown;
				
				// The arguments are positional (model, OS release, app version, RAM, CPU ABI), so
				// the mail_body resource must use them in that order.
				final String mailContent = String.format(getString(R.string.mail_body), model, os, ver, ramInGigaStr, arch);
				
				emailIntent.putExtra(Intent.EXTRA_TEXT, mailContent);
				startActivity(emailIntent);
			} else if(v.equals(licenseRow)) {
				final Intent intent = new Intent(SettingActivity.this, LicenseActivity.class);
				startActivity(intent);
			} else if(v.equals(versionRow)) {
				final Intent intent = new Intent(SettingActivity.this, VersionActivity.class);
				startActivity(intent);
			} else if(v.equals(pushToggle)) {
				boolean result = false;
				// The stored value always matches the new selected state of the toggle.
				if(pushToggle.isSelected()) {
					result = false;
					pushToggle.setSelected(false);
				} else {
					result = true;
					pushToggle.setSelected(true);
				}
				userManager.putBoolean("REMIND_PUSH_ON", result);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		final Intent intent = getIntent();
		
		initTitleBar();
		initSettings();
	}

}
