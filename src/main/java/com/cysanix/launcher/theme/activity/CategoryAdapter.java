/*
 * Binds the category grid to the activity's images list and inflates the given layout for each
 * cell. Each thumbnail is sized to the three-column cell from AppState, with the like button
 * placed near its bottom. Every bind loads the image path through Picasso and attaches a cell
 * listener and a like listener that carry the item and its position. It also shows the new badge
 * and like state from the item's "Y" flags.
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

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.model.ImageItem;
import com.cysanix.launcher.theme.util.AppState;

class CategoryAdapter extends BaseAdapter {

    final CategoryActivity activity;
	/**
	 * Taken from the activity's system service once and reused for every cell.
	 */
	private LayoutInflater inflater = null;
	private int layoutRes;
	
	public CategoryAdapter(CategoryActivity activ, int layoutRes){
        this.activity = activ;
        this.inflater = (LayoutInflater)activ.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		this.layoutRes = layoutRes;
	}
	
	public int getCount() {
        return activity.images.size();
	}
	
	public Object getItem(int position) {
        return activity.images.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

        // With an empty list the view is returned unbound (null if none was recycled), and the
        // activity's gridAdapter, when set, is asked to refresh.
        if (activity.images.size() > 0){
            final ImageItem image = activity.images.get(position);
			
			CategoryViewHolder holder = null;
			
			if(v == null){
				
				// Inflated without a parent, so the layout root's own parameters are dropped; the
				// thumbnail size is set explicitly next.
				v=inflater.inflate(layoutRes, null);
                holder = new CategoryViewHolder(this);
				
				//Item
				holder.leftImage = (ImageView) v.findViewById(R.id.iv_item);
                // Every thumbnail gets exactly the cell size BaseActivity computed, whatever the
                // image's own size.
                holder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(
                        AppState.getWidth(), AppState.getHeight()));
				
                holder.rightImage = (ImageView)v.findViewById(R.id.iv_new_badge);
                holder.rightImage.setVisibility(View.GONE);

                holder.actionButton = (Button)v.findViewById(R.id.btn_like);
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams)holder.actionButton.getLayoutParams();
                // The cast comes before the doubling, so the top margin is cell height minus twice
                // the whole-pixel 13dp value. For example, height 465 with 13dp = 39 px gives 465
                // - 78 = 387. The right margin is 5dp.
                layoutParams.setMargins(0, AppState.getHeight()
                        - (int) activity.getResources().getDimension(R.dimen.common_margin_13dp) * 2,
                        (int)activity.getResources().getDimension(R.dimen.common_margin_5dp), 0);
                holder.actionButton.setLayoutParams(layoutParams);
                holder.actionButton.setSelected(false);

				v.setTag(holder);
			} else {
                holder = (CategoryViewHolder)v.getTag();
                // A recycled cell loses the previous item's badge and like state before this
                // item's flags are applied.
                holder.rightImage.setVisibility(View.GONE);
                holder.actionButton.setSelected(false);
			}

			//Image Download
            com.squareup.picasso.Picasso.with(activity)
            .load(image.imagePath)
			.into(holder.leftImage, new CategoryImageLoadCallback(this));

			// Listeners are rebuilt on each bind so a recycled cell acts on its current item and
			// position.
			holder.leftImage.setOnClickListener(
                    new CategoryItemHandler(this, image, position));
			holder.actionButton.setOnClickListener(
                    new CategoryItemClickListener(this, image, position));

			// Only the exact string "Y" counts as set; any other value shows no badge and an
			// unselected like button.
			if(image.newYn.equals("Y")){
				holder.rightImage.setVisibility(View.VISIBLE);
			} else {
                holder.rightImage.setVisibility(View.GONE);
			}
			
			if(image.likeYn.equals("Y")){
                holder.actionButton.setSelected(true);
			} else {
                holder.actionButton.setSelected(false);
			}
		} else {
            if (activity.gridAdapter != null) {
                activity.gridAdapter.notifyDataSetChanged();
            }
		}
		
		return v;
	}
}
