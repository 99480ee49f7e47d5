/*
 * Displays the open-source license text from a raw resource under a title bar; onCreate sets the
 * layout, then the title, then reads the whole resource into the text view.
 */
package com.cysanix.launcher.theme.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cysanix.launcher.theme.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LicenseActivity extends BaseActivity {
	private TextView titleView;

	private void initTitleBar() {
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.setting_btn3));
	}

	private void loadLicenseText() {
		TextView textView = (TextView)findViewById(R.id.tv_oss);
		String licenseText = "";
		InputStream in = getResources().openRawResource(R.raw.oss);
		// Decodes the resource as EUC-KR and rebuilds it line by line, ending every line with a
		// newline; on an IOException the trace is printed and whatever was read so far is still
		// shown.
		try (BufferedReader read = new BufferedReader(new InputStreamReader(in, "EUC_KR"))) {
			String line;
			while ((line = read.readLine()) != null) {
				licenseText += line + "\n";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		textView.setText(licenseText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license);
		initTitleBar();
		loadLicenseText();
	}
}
