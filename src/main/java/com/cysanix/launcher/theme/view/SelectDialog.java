/*
 * Shows a cancelable list dialog with one tappable row per entry in items, each row holding a text
 * label and a right-aligned arrow image. Rows are built in onCreate after the layout is inflated.
 * Each row gets an ItemClickListener that carries its index and forwards taps to selectListener.
 * The row whose index equals selectedIndex is drawn in the highlight color, so an index outside
 * the list highlights no row.
 */
package com.cysanix.launcher.theme.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysanix.launcher.theme.R;

import java.util.List;

public class SelectDialog extends Dialog {
	private Context context;
	private String title;
	/**
	 * Raw list; each entry is cast to CharSequence when its row is built, so an entry that is not
	 * text throws ClassCastException.
	 */
	private List items;
	private int selectedIndex;
	/**
	 * Package-visible so ItemClickListener can call it; tapping a row does not dismiss the dialog
	 * here.
	 */
	ItemSelectListener selectListener;
	
	public SelectDialog(Context context, String title, List items, ItemSelectListener listener, int selectedIndex) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.title = title;
		this.items = items;
		this.selectListener = listener;
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		getWindow().setAttributes(params);
		setContentView(R.layout.dialog_select);
		
		// populateItems must run after setContentView, because it looks up the title view and the
		// item area by id.
		populateItems();
		initExtra();
		// Unlike the two-button dialogs, the back key can close this one.
		setCancelable(true);
		setOnDismissListener(new SelectDialogDismissListener(this));
	}
	
	private void populateItems() {
		TextView titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(title);
		
		LinearLayout llItemArea = (LinearLayout)findViewById(R.id.ll_item_area);
		// An empty list adds no rows and leaves only the title.
		for(int i=0; i < items.size(); i++) {
			RelativeLayout rlItem = new RelativeLayout(context);
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rlItem.setLayoutParams(rlParams);
			// The loop index is passed by value, so each row reports its own position, from 0 to
			// size minus 1.
			rlItem.setOnClickListener(new ItemClickListener(this, i));
			
			TextView tvItem = new TextView(context);
			tvItem.setText((CharSequence)items.get(i));
			
			RelativeLayout.LayoutParams params 
					= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// getDimension returns pixels as a float; the cast drops the fraction.
			params.topMargin = (int)context.getResources().getDimension(R.dimen.common_margin_5dp);
			params.bottomMargin = (int)context.getResources().getDimension(R.dimen.common_margin_13dp);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			tvItem.setLayoutParams(params);

			if(i == selectedIndex) {
				tvItem.setTextColor(context.getResources().getColor(R.color.color_point));
			} else {
				tvItem.setTextColor(context.getResources().getColor(R.color.black));
			}
			
			rlItem.addView(tvItem);
			
			ImageView ivNext = new ImageView(context);
			RelativeLayout.LayoutParams ivParams 
				= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ivParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// Pins the arrow to the right edge and centers it vertically, while the label sits on
			// the left.
			ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			ivNext.setLayoutParams(ivParams);
			ivNext.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_popup_next));
			
			rlItem.addView(ivNext);
			
			llItemArea.addView(rlItem);
		}
	}
	
	private void initExtra() {
	}
}
