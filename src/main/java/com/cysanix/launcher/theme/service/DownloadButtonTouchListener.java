/*
 * Handles a touch on the download button of the rollback menu. On finger-down it logs an analytics
 * event and stops the service. It then either downloads the image named by AppState.getTitle() in
 * the background or, without storage permission, opens a popup activity. A null or empty title
 * does nothing, and an image that is already cached shows a toast instead of downloading again.
 */
package com.cysanix.launcher.theme.service;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.activity.PopupActivity;
import com.cysanix.launcher.theme.network.download.FileDownloadTask;
import com.cysanix.launcher.theme.util.AppState;
import com.cysanix.launcher.theme.util.AppUtils;
import com.cysanix.launcher.theme.util.Logger;
import com.cysanix.launcher.theme.util.PermissionUtils;

/**
 * 다운로드 버튼 터치 이벤트 리스너.
 */
class DownloadButtonTouchListener implements View.OnTouchListener {

    final AutoWallpaperRollbackService service;

    DownloadButtonTouchListener(AutoWallpaperRollbackService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.log("@@@@@ DataUtil.getCurrentShuffleImageUrl() : " + AppState.getTitle());

            // 서비스를 종료한다.
            ShopApplication app = (ShopApplication)service.getApplication();
            app.sendEvent("Event", "Shuffle_Menu_Download_Btn");

            // The service is stopped before the permission check, so the toast, task and popup
            // below still run from this same call using its base context.
            service.stopSelf();

            // 스토리지 퍼미션 체크
            boolean isPerming = PermissionUtils.checkStoragePermission(service.getBaseContext(), false);
            if (isPerming) {
                // 퍼미션이 있으면 다운로드를 한다.
                if (! AppUtils.isNullOrEmpty(AppState.getTitle())) {
                    if(AppUtils.isFileCached(AppState.getTitle())) {
                        // 이미 해당 이미지가 다운로드된 경우 안내 메시지를 표시한다.
                        Toast.makeText(service.getBaseContext(), service.getString(R.string.already_exists_image), Toast.LENGTH_SHORT).show();

                    } else {
                        // 이미지 다운로드 태스크를 생성해서 백그라운드에서 다운을 받는다.
                        FileDownloadTask task = new FileDownloadTask(service.getBaseContext());
                        task.execute(new String[]{AppState.getTitle()});
                    }
                }

            } else {
                // 퍼미션이 없으면 팝업을 띄운다.
                Intent intent = new Intent(service.getBaseContext(), PopupActivity.class);
                intent.putExtra("POPUP_TYPE", 0);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(intent);
            }
        }
        // Returning true consumes every touch action of the gesture, but only ACTION_DOWN does any
        // work, so one tap triggers one download attempt.
        return true;
    }
}
