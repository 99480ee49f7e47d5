/*
 * Opens the detail screen for the remind push's image when the push is clicked. It sends the click
 * event through both analytics calls and hands remindItems to AppState at index 0. It then starts
 * ImageDetailActivity with the image fields RemindResponseHandler stored on the service, and
 * finally hides the push.
 */
package com.cysanix.launcher.theme.service;

import android.content.Intent;
import android.view.View;

import com.cysanix.launcher.theme.activity.ImageDetailActivity;
import com.cysanix.launcher.theme.util.AppState;

class RemindDetailClickListener implements View.OnClickListener {

    final ScreenOnOffService service;

    RemindDetailClickListener(ScreenOnOffService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // 클릭 이벤트 처리.
        this.service.sendAnalyticsEvent("Event", "Remind_Push_Click");

        // analytics.
        this.service.trackEvent("Event", "Remind_Push_Click");

        // The detail screen opens at index 0 of remindItems, whose items are appended by
        // RemindResponseHandler.
        AppState.setItems(this.service.remindItems, 0);

        Intent intent = new Intent(this.service.getBaseContext(), ImageDetailActivity.class);
        // These three values come from the first entry of the last list response, the same entry
        // held at index 0 of remindItems.
        intent.putExtra("IMAGE_DETAIL_IMAGE_IDX", this.service.imageIndex);
        intent.putExtra("IMAGE_DETAIL_IMAGE_PATH", this.service.imageUrl);
        intent.putExtra("IMAGE_DETAIL_LIKEYN", this.service.imageLikeYn);
        intent.putExtra("IMAGE_DETAIL_IS_REMIND", true);
        intent.putExtra("START_ACTIVITY_REQUESTS_CODE", 2);
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.service.startActivity(intent);

        // 푸시 숨기기
        this.service.hideRemindPush();
    }
}
