/*
 * Opens CategoryActivity for a category tapped in CategoryAdapter, passing the item's order as the
 * board index, its author as the title and its size as the image count.
 */
package com.cysanix.launcher.theme.listing;

import android.content.Intent;
import android.view.View;

import com.cysanix.launcher.theme.activity.CategoryActivity;
import com.cysanix.launcher.theme.model.ThemeInfo;

class CategoryClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;
    /**
     * This is fixed when the listener is built, and CategoryAdapter builds a new listener each
     * time a row is bound.
     */
    private final ThemeInfo item;

    CategoryClickListener(CategoryAdapter adapter, ThemeInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        
        Intent intent = new Intent(adapter.fragment.getActivity(), CategoryActivity.class);
        intent.putExtra("CATEGORY_BOARD_IDX", item.order);
        intent.putExtra("CATEGORY_TITLE", item.author);
        intent.putExtra("CATEGORY_IMAGE_COUNT", item.size);
        adapter.fragment.startActivity(intent);
    }
}
