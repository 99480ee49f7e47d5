/*
 * Fills the image selection grid from the activity's images list, one cell per ImageItem. Each
 * cell loads its thumbnail with Picasso. Cells for images already cached are dimmed and not
 * clickable, while the others start a download through ThemeDownloadClickListener on tap. Recycled
 * cells keep a ViewHolder in their tag.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.AppUtils;

class ImageGridAdapter extends BaseAdapter {

	final ImageSelectActivity activity;

	private LayoutInflater inflater;
	private int layoutId;

	public ImageGridAdapter(ImageSelectActivity theActivity, int theLayoutId) {
		super();
		activity = theActivity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutId = theLayoutId;
	}

	@Override
	public int getCount() {
		// Reads the activity's list each time, so the count follows changes made there.
		return activity.images.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.images.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final ImageItem item = (ImageItem) activity.images.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(layoutId, null);

			viewHolder = new ViewHolder(this);

			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_item);
			// The thumbnail and the dim overlay both take their size from AppState, so the overlay
			// covers the whole thumbnail.
			viewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(AppState.getWidth(), AppState.getHeight()));
			viewHolder.badge = (ImageView) convertView.findViewById(R.id.iv_new_badge);
			viewHolder.badge.setVisibility(View.GONE);
			viewHolder.likeButton = (Button) convertView.findViewById(R.id.btn_like);
			viewHolder.likeButton.setVisibility(View.GONE);

			viewHolder.dimView = (RelativeLayout) convertView.findViewById(R.id.rl_dim);
			viewHolder.dimView.setLayoutParams(new RelativeLayout.LayoutParams(AppState.getWidth(), AppState.getHeight()));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

			// A recycled cell may hold an earlier item's state, so the badge, like button and
			// overlay are hidden before reuse.
			viewHolder.badge.setVisibility(View.GONE);
			viewHolder.likeButton.setVisibility(View.GONE);
			viewHolder.dimView.setVisibility(View.GONE);
		}

		Picasso.with(activity).load(item.imagePath).into(viewHolder.thumbnail, new ImageGridLoadCallback(this));

		// 기본배경 다운로드 이미지설정
		if (AppUtils.isFileCached(item.imagePath)) {
			viewHolder.dimView.setVisibility(View.VISIBLE);
			// Clearing the listener matters for recycled cells, which could still carry an earlier
			// item's download listener.
			viewHolder.thumbnail.setOnClickListener(null);
		} else {
			viewHolder.thumbnail.setOnClickListener(new ThemeDownloadClickListener(this, item));
		}

		return convertView;
	}

}
