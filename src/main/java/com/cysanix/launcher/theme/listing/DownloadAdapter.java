/*
 * Shows the names in DownloadFragment.fileNames as a grid of images read from CacheConfig.rootDir.
 * Each cell's image view is sized from AppState's columns and rows, Picasso loads the file scaled
 * to that same size, and a tap opens the local detail screen for that file's Uri. Views are reused
 * through a DownloadViewHolder kept in the tag.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.cache.CacheConfig;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.BitmapScaler;

import java.io.File;

class DownloadAdapter extends BaseAdapter {
    
	private LayoutInflater inflater;
	private int layoutResId;

    final DownloadFragment fragment;
    
	public DownloadAdapter(DownloadFragment fragment, int layoutResId) {

		this.fragment = fragment;
		this.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return fragment.fileNames.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.fileNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DownloadViewHolder viewHolder;
		String fileName = (String) fragment.fileNames.get(position);   
		
		if (convertView == null) {

			convertView = inflater.inflate(layoutResId, null);
			viewHolder = new DownloadViewHolder(this);

            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_item);
            // The size is set only when the view is first inflated, so reused cells keep the size
            // they got then, with getColumns as the width and getRows as the height.
            viewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(AppState.getColumns(), AppState.getRows()));
            
			convertView.setTag(viewHolder);
			
		} else {
			
			viewHolder = (DownloadViewHolder) convertView.getTag();
		}
		
		// The file name is appended straight to rootDir, so rootDir must end with a path separator
		// for the file to resolve inside it.
		Uri fileUri = Uri.fromFile(new File(CacheConfig.rootDir + fileName));
		
		Picasso.with(fragment.getActivity())
			.load(fileUri)
			.transform(new BitmapScaler(AppState.getColumns(), AppState.getRows()))
			.into(viewHolder.thumbnail, new LocalImageLoadCallback(this));

		viewHolder.thumbnail.setOnClickListener(new LocalImageClickListener(this, fileUri));

		return convertView;
	}
}
