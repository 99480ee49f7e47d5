package com.cysanix.launcher.theme.listing;

import android.os.Bundle;
import android.support.v4.a.w;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 상세화면 뷰를 위한 Fragment basic 생성자
 * 
 */
public class DetailFragmentBase extends w {
	
	/**
	 * Each override only calls super. Subclasses share this type and add their own behavior.
	 */
	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.a(inflater, container, savedInstanceState);
	}

	@Override
	public void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
	}
	
	@Override
	public void j() {
		super.j();
	}

	@Override
	public void k() {
		super.k();
	}

	@Override
	public void n() {
		super.n();
	}

}
