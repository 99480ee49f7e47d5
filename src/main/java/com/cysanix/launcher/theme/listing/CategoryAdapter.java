/*
 * Feeds CategoryFragment.categories into rows built from the given layout. Each row shows a
 * thumbnail that Picasso loads from the item's name, the item's author as its title and its size
 * in brackets, and a tap opens that category. Row views are reused through a CategoryViewHolder
 * kept in the view's tag.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ThemeInfo;

public class CategoryAdapter extends BaseAdapter {
	
	private int layoutResId;

	private LayoutInflater inflater;

	final CategoryFragment fragment;

	public CategoryAdapter(CategoryFragment fragment, int layoutResId) {

		this.fragment = fragment;
		this.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return fragment.categories.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CategoryViewHolder categoryViewHolder;
		final ThemeInfo item = (ThemeInfo) fragment.categories.get(position);
		
		if (convertView == null) {

			convertView = inflater.inflate(layoutResId, null);
			categoryViewHolder = new CategoryViewHolder(this);

			categoryViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
			categoryViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			categoryViewHolder.countView = (TextView) convertView.findViewById(R.id.tv_count);
			
			// The font is loaded once for each newly inflated row, not when a row is rebound, and
			// the same face is set on both the title and the count.
			Typeface fontFace = Typeface.createFromAsset(fragment.getActivity().getAssets(), "font/SKPGo_M.ttf");
			categoryViewHolder.titleView.setTypeface(fontFace);
			categoryViewHolder.countView.setTypeface(fontFace);
			
			convertView.setTag(categoryViewHolder);
			
		} else {
			
			categoryViewHolder = (CategoryViewHolder) convertView.getTag();
			categoryViewHolder.titleView.setText("");
			categoryViewHolder.countView.setText("");
		}
		
		Picasso.with(fragment.getActivity())
			.load(item.name)
			.into(categoryViewHolder.thumbnail, new CategoryThumbLoadCallback(this));

		categoryViewHolder.titleView.setText(item.author);
		// The size is formatted with %s, so a size of 12 shows as "(12)".
		categoryViewHolder.countView.setText(String.format("(%s)", item.size));

		// A new listener on every bind ties the tap to this position's item, not to whatever item
		// the reused view showed before.
		convertView.setOnClickListener(new CategoryClickListener(this, item));

		return convertView;
	}
}
