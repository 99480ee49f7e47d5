/*
 * Base for the app's activities. onCreate loads the shared AutoBgPrefs, adds the activity to
 * ActivityStack and stores grid cell sizes in AppState; onDestroy closes DialogManager's dialogs
 * and removes the activity. On back, more than one activity in the foreground task means a plain
 * finish. With exactly one, two presses within two seconds are needed: the second sends the task
 * to the background and finishes every stacked activity, and BaseHandler clears the flag after the
 * delay.
 */
package com.cysanix.launcher.theme.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.util.ActivityStack;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.DialogManager;
import com.cysanix.launcher.theme.util.Logger;

public class BaseActivity extends android.support.v4.app.FragmentActivity {

	/**
	 * Looked up again on each trackEvent call rather than kept from onCreate.
	 */
	private com.google.android.gms.analytics.Tracker tracker;

    public AutoBgPrefs userManager;
	/**
	 * The same stack instance for every activity: this one is added in onCreate and removed in
	 * onDestroy.
	 */
	public ActivityStack sessionManager = ActivityStack.getInstance();

	// back flag, after press backkey
	protected boolean backPressed = false;
	// resets the back flag when its delayed message arrives
	protected Handler delayHandler = new BaseHandler(this);

	/**
	 * Grid size calculation
	 */
	private void initGridSize() {
		// The sizes come from the default display's full pixel width.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(displayMetrics);

		// three-column grid item size
		int width = (displayMetrics.widthPixels
				- (this.getResources().getInteger(R.integer.main_grid_margin) * 2)
				- (this.getResources().getInteger(R.integer.main_grid_item_space) * 2)
				) / 3;
		// Height keeps the resource height-to-width scale, multiplied before dividing to hold
		// precision. For example, if width is 1048/3 = 349 (from 1080 px, margin 10, gap 6) and
		// the scales are 4 and 3, height is 1396/3 = 465.
		int height = width
				* this.getResources().getInteger(R.integer.main_grid_item_height_scale)
				/ this.getResources().getInteger(R.integer.main_grid_item_width_scale);
		AppState.setWidth(width);
		AppState.setHeight(height);

		// two-column grid item size
		int width2 = (displayMetrics.widthPixels
				- (this.getResources().getInteger(R.integer.main_grid_margin) * 2)
				- (this.getResources().getInteger(R.integer.main_grid_item_space)) * 1
				) / 2;
		int height2 = width2
				* this.getResources().getInteger(R.integer.main_grid_item_height_scale)
				/ this.getResources().getInteger(R.integer.main_grid_item_width_scale);
		// The two-column row has one gap, so with the same numbers the width is (1080 - 20 - 6) /
		// 2 = 527. These setters take pixel sizes, not counts.
		AppState.setColumns(width2);
		AppState.setRows(height2);
	}

    protected void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sends an event to the analytics tracker
	 */
	public void trackEvent(String category, String action) {
		// Events are dropped when the application gives no tracker. The category also becomes the
		// screen name, and the label is empty.
		tracker = ((ShopApplication)getApplication()).getTracker();
		if (tracker != null) {
			Logger.log("@@@@@ mTracker is not null"); //$NON-NLS-1$
			tracker.setScreenName(category);
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel("").build());  //$NON-NLS-1$
		}
	}

	/**
	 * finish application
	 */
	public boolean handleBackPress() {
		// First press shows the toast and arms the flag. A second press before the 2000 ms message
		// clears it backgrounds the task and finishes all stacked activities; only that path
		// returns true.
		if (!backPressed) {
            showToast(this.getApplicationContext(), getString(R.string.msg_finish_app));
			backPressed = true;

			// backkey pressed reset after delayed sec
			delayHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			this.moveTaskToBack(true);
			sessionManager.finishAll();
			return true;
		}

		return false;
	}

	@Override
	public void onBackPressed() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Looks only at the top task. A count of 1 means this is the last screen, so back goes
		// through the double-press exit instead of finish.
		ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);

		int activityCount = foregroundTaskInfo.numActivities;
		if (activityCount == 1) {
			handleBackPress();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set before anything else here, so subclasses can use userManager only after calling
        // super.onCreate.
        userManager = AutoBgPrefs.getInstance(getApplicationContext());

		sessionManager.addActivity(this);

		// Runs on every activity creation, so AppState always reflects the width of the latest one
		// created.
		initGridSize();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Closes DialogManager's current list dialog and dialog before this activity leaves the
		// stack.
		DialogManager.dismissListDialog();
		DialogManager.dismissDialog();

		sessionManager.removeActivity(this);
	}

}
