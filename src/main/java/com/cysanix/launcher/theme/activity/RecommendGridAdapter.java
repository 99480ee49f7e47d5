/*
 * Grid adapter that shows the recommend activity's recommendItems as Picasso-loaded thumbnails and
 * lets the user tap them to pick images for download. getView recycles cells through
 * RecommendViewHolder and resets a reused cell to hidden before drawing the new item. It shows a
 * check overlay for items already in the file list and gives each thumbnail an ItemClickListener
 * that edits the activity's selectedItems and downloadTasks. Selection state lives in the
 * activity, so every redraw rebuilds the marks from it.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ThemeMeta;

class RecommendGridAdapter extends BaseAdapter {
	final AutoWallpaperRecommendActivity activity;
	private Context context;

	public RecommendGridAdapter(AutoWallpaperRecommendActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reads the activity's list live, so changes there appear once the grid is told to
		// refresh.
		return activity.recommendItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.recommendItems.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ThemeMeta item = activity.recommendItems.get(position);
		RecommendViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.theme_setting_autochange_bg_item, parent, false);

			holder = new RecommendViewHolder(activity);

			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.iv_item);
			holder.photoBox = convertView.findViewById(R.id.v_photo_box);
			holder.selectedMark = convertView.findViewById(R.id.v_selected);
			holder.progressLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_progress);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressbar);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.iv_img_check);
			convertView.setTag(holder);

		} else {
			// A recycled cell may still carry the previous item's mark, image and listener, so
			// these are cleared before this item is applied.
			holder = (RecommendViewHolder) convertView.getTag();
			holder.selectedMark.setVisibility(View.GONE);
			holder.thumbnail.setImageBitmap(null);
			holder.thumbnail.setOnClickListener(null);
			holder.thumbnail.setVisibility(View.GONE);
			holder.photoBox.setVisibility(View.GONE);
		}

		// progress
		if (activity.isInFileList(item.label)) {
			// Items already in the file list get the progress area with the check icon and no bar;
			// the update is skipped only when the check is already shown and the progress area
			// hidden.
			if (!holder.checkIcon.isShown() || holder.progressLayout.isShown()) {
				holder.progressLayout.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				holder.checkIcon.setVisibility(View.VISIBLE);
			}
		} else {
			holder.progressLayout.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.checkIcon.setVisibility(View.GONE);
		}

		// Cells whose label is an empty string stay hidden with no click handler.
		if (!item.label.equals("")) {
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.photoBox.setVisibility(View.VISIBLE);

			Picasso.with(activity).load(item.url)
					.resizeDimen(R.dimen.grid_item_width, R.dimen.grid_item_height)
					.centerCrop().into(holder.thumbnail, new RecommendImageCallback(this));
			// click
			holder.thumbnail.setOnClickListener(new ItemClickListener(this,
					holder, item));

			// 개별선택
			int checkItemIndex = activity.selectedItems.indexOf(item.label);
			// A selected item that has since landed in the file list is removed from selectedItems
			// instead of being marked again.
			if (checkItemIndex > -1) {
				if (activity.isInFileList(item.label) == false) {
					holder.selectedMark.setVisibility(View.VISIBLE);
				} else {
					activity.selectedItems.remove(checkItemIndex);
				}
			}
		}
		return convertView;
	}
}
