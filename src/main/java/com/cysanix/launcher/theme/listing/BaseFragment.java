/*
 * Shared base of the listing fragments. The lifecycle overrides add nothing, and requestPage sends
 * the paged list requests. Callers pass in their loading flag and store the returned value back
 * into it, so each fragment has only one request in flight until its reply clears the flag.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.network.ResultCallback;
import com.cysanix.launcher.theme.network.ThemeRequest;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.AutoBgPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 상세화면 뷰를 위한 Fragment basic 생성자
 * 
 */
public class BaseFragment extends Fragment {
	
	/**
	 * Each override only calls super. Subclasses share this type and add their own behavior.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Posts a list page request with the member's authKey unless one is in flight. With no network
	 * it shows the toast and stops the refresh spinner instead. Returns whether a request is in
	 * flight afterwards.
	 */
	final boolean requestPage(String url, int callbackCode, ResultCallback callback, boolean loading,
			SwipeRefreshLayout refreshLayout) {
		// Falls back to the application context when the fragment is detached.
		Context context = getActivity() != null ? getActivity() : ShopApplication.getAppContext();
		if (!AppUtils.isNetworkConnected(context)) {
			Toast.makeText(context, R.string.store_network_error2, Toast.LENGTH_SHORT).show();
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(false);
			}
			// The flag is returned unchanged, so a request still in flight stays marked.
			return loading;
		}
		// Example: loading true skips sending but still returns true; loading false sends the
		// request and returns true.
		if (!loading) {
			Map params = new HashMap();
			// An empty string is sent when no MEMBER_CODE is stored.
			params.put("authKey", AutoBgPrefs.getInstance(context).getString("MEMBER_CODE", ""));
			// The request object is not kept; the reply comes back through callback.
			new ThemeRequest(context, url, params, callbackCode, callback);
		}
		return true;
	}

}
