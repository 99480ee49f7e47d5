/*
 * Shows one image in a vertical scroll view and, on tap, opens it full size or follows its link. A
 * global-layout listener starts the first load once the views exist. loadImageWithLink then
 * resolves the image address and hands it to Picasso with a DetailBitmapTarget, which sizes the
 * layout around the result. The fields are package-visible so the target and the listeners can
 * read and write them.
 */
package com.cysanix.launcher.theme.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;

/**
 * 리스팅 뷰에서 이미지 선택시 나오는 상세 뷰
 * 
 */
public class ImageDetailFragment extends BaseFragment {

	/**
	 * Kept in a field because Picasso holds targets only weakly; a local target could be collected
	 * before the image arrives.
	 */
	private Target target;

	/**
	 * Used when the two-argument constructor gets 0; the no-argument constructor leaves both
	 * paddings at 0.
	 */
	private int defaultTopPadding = 244;
	private int defaultBottomPadding = 100;

	ScrollView scrollView;
	LinearLayout imageContainer;
	ImageView detailImage;

	String imagePath = "";
	boolean loaded = false;

	protected int scrollWidth = 0;
	protected int scrollHeight = 0;
	
	String linkUrl = "";
	
	int topPadding;
	int bottomPadding;

    public ImageDetailFragment() {}
	
	public ImageDetailFragment(int top, int bottom) {
		topPadding = (top == 0) ? defaultTopPadding : top;
		bottomPadding = (bottom == 0) ? defaultBottomPadding : bottom;
	}

	private void initTarget() {
		if (target == null) {
			Logger.log("@@@@@@ target is null");
			target = new DetailBitmapTarget(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.fragment_image_detail, container, false);

		scrollView = (ScrollView) view.findViewById(R.id.scrollview);
		imageContainer = (LinearLayout) view.findViewById(R.id.ll_scroll);
		detailImage = (ImageView) view.findViewById(R.id.iv_detail);

		detailImage.setOnClickListener(new ImageOpenListener(this));

		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new InitialLayoutListener(this));

		return view;
	}
	
	public void loadImage(String url) {
		loadImageWithLink(url, "", false);
	}
	
	/**
	 * Returns early when the view does not exist yet or there is no network. imagePath is stored
	 * only after both checks, so an early return leaves nothing for the layout listener to load.
	 */
	public void loadImageWithLink(String imagePath, String linkPath, boolean isCircleWallpaper) {
		if (scrollView == null) {
			Logger.log("@@@@@@ scrollview is null in [initImage()]");
			return;
		}

		if (!AppUtils.isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), getString(R.string.store_network_error2),
					Toast.LENGTH_SHORT).show();

			return;
		}

		initTarget();
		
		if(isCircleWallpaper) {
			this.imagePath = imagePath;
			linkUrl = linkPath;
		} else {
			// Keeps the part after the second "//" and appends it to the host prefix; a path with
			// fewer than two "//" throws. A path built here before splits on the scheme's "//" and
			// then the prefix's, so it is rebuilt unchanged.
			this.imagePath = "https://pics.imagehost.example/imagnet/-//" + imagePath.split("//")[2];
			Logger.log("@@@@@@ initImage >> mImagePath : " + this.imagePath);
		}

		Picasso.with(getActivity())
			.load(this.imagePath)
			.into(target);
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
}
