package com.cysanix.launcher.theme.activity;

import android.content.Context;
import android.support.v4.a.ai;
import android.support.v4.a.av;
import android.support.v4.a.w;

class MainPagerAdapter extends av {

	final MainActivity activity;

	public MainPagerAdapter(MainActivity mainactivity, ai ai, Context context) {
		super(ai);
		activity = mainactivity;
	}

	public int b() {
		// The page count is the array length, including slots not yet created.
		return activity.fragments.length;
	}

	public w a(int i) {
		if(activity.fragments[i]==null) {
			activity.createFragment(i);
		}
		return activity.fragments[i];
	}
	
	public int a(Object obj) {
		return -2;
	}
}
