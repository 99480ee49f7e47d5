/*
 * Feeds the auto-change wallpaper grid from the activity's fileNames list. Each entry is the
 * marker "TYPE_MORE", an empty string, or an image path relative to CacheConfig.rootDir. A row
 * reuses its holder, resets it when recycled, then sets it up by entry kind: the marker shows a
 * "more" label that opens the add-image options, an empty entry stays blank, and an image entry
 * gets a Picasso thumbnail plus select, long-press, set and delete listeners. Edit mode and
 * selectedItems decide whether a row shows a red delete button or a selection mark.
 */
package com.cysanix.launcher.theme.activity;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.BitmapScaler;

import java.io.File;

class AutoWallpaperSettingAdapter extends BaseAdapter {
	final AutoWallpaperSettingActivity activity;
	/**
	 * Used only to get the inflater for new rows.
	 */
	private Context context = null;

	public AutoWallpaperSettingAdapter(AutoWallpaperSettingActivity activ, Context context) {
		this.activity = activ;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count includes the marker and empty entries, since each of them takes a grid cell
		// too.
		return activity.fileNames.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.fileNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String filePath = activity.fileNames.get(position);

		ItemViewHolder holder = null;
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = LayoutInflater.from(this.context);
			v = vi.inflate(R.layout.item_theme_setting_autochange_bg, parent, false);
			holder = new ItemViewHolder(this);

			holder.thumbnail = (ImageView)v.findViewById(R.id.iv_item);
			holder.photoBox = (View)v.findViewById(R.id.v_photo_box);
			holder.moreText = (TextView)v.findViewById(R.id.tv_more);
			holder.selectedView = (View) v.findViewById(R.id.v_selected);
			holder.longMenu = (LinearLayout) v.findViewById(R.id.ll_long_menu);
			holder.setButton = (Button) v.findViewById(R.id.btn_set);
			holder.deleteButton = (Button) v.findViewById(R.id.btn_delete);
			holder.deleteRedButton = (Button) v.findViewById(R.id.btn_delete_red);

			// The holder rides on the view's tag, so a recycled view reaches its children without
			// new lookups.
			v.setTag(holder);
		} else {
			// A recycled view still carries the visibility and listeners of its last entry.
			// Everything is hidden and unbound here, and the code below turns on only what this
			// entry needs.
			holder = (ItemViewHolder) v.getTag();
			holder.moreText.setVisibility(View.GONE);
			holder.selectedView.setVisibility(View.GONE);
			holder.thumbnail.setImageBitmap(null);
			holder.thumbnail.setOnClickListener(null);
			holder.thumbnail.setVisibility(View.GONE);
			holder.photoBox.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.longMenu.setVisibility(View.GONE);
			holder.setButton.setOnClickListener(null);
			holder.deleteButton.setOnClickListener(null);
			holder.deleteRedButton.setVisibility(View.GONE);
		}

		// Marker row: only the "more" label is shown, and tapping it opens the option dialog.
		if (filePath.equals("TYPE_MORE")) {
			holder.thumbnail.setVisibility(View.GONE);
			holder.moreText.setVisibility(View.VISIBLE);
			holder.moreText.setOnClickListener(
					new AutoChangeOptionClickListener(this));
		} else if (filePath.equals("")) {
			// Empty entry: the reset above already hid the thumbnail; here it is also made
			// non-focusable and non-clickable.
			holder.thumbnail.setFocusable(false);
			holder.thumbnail.setClickable(false);
		} else {
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.photoBox.setVisibility(View.VISIBLE);

			// Stored paths are relative, so the cache root is prepended. The thumbnail is scaled
			// to the three-column cell width from BaseActivity in both dimensions.
			Uri uri = Uri.fromFile(new File(CacheConfig.rootDir + filePath));
			com.squareup.picasso.Picasso.with(activity)
			.load(uri)
			.transform(new BitmapScaler(AppState.getWidth(), AppState.getWidth()))
			.into(holder.thumbnail, new ImageLoadCallback(this));

			// In edit mode only the red delete button shows. Otherwise the selection mark shows
			// exactly when the path is in selectedItems.
			if (activity.editing) {
				holder.deleteRedButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteRedButton.setVisibility(View.GONE);

				if (activity.selectedItems.indexOf(filePath) > -1) {
					holder.selectedView.setVisibility(View.VISIBLE);
				} else {
					holder.selectedView.setVisibility(View.GONE);
				}
			}

			// New listeners are made on every bind and capture this row's path and holder, so a
			// recycled view never acts on its previous entry.
			holder.thumbnail.setOnClickListener(
					new SelectItemClickListener(this, filePath, holder));
			holder.thumbnail.setOnLongClickListener(
					new ItemLongClickListener(this, holder));

			holder.setButton.setOnClickListener(
					new SetWallpaperClickListener(this, filePath));
			holder.deleteButton.setOnClickListener(
					new DeleteClickListener(this, filePath));
			holder.deleteRedButton.setOnClickListener(
					new DeleteRedClickListener(this, filePath));
		}

		return v;
	}
}
