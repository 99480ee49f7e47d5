/*
 * On finger-down over the main-page button, opens MainActivity in a new task, logs an analytics
 * event and stops the rollback service.
 */
package com.cysanix.launcher.theme.service;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.activity.MainActivity;

/**
 * 메인 화면으로 이동 버튼 터치 이벤트 리스너.
 */
class MainPageButtonTouchListener implements View.OnTouchListener {

    final AutoWallpaperRollbackService service;

    MainPageButtonTouchListener(AutoWallpaperRollbackService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Intent intent = new Intent(service.getBaseContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);

            // 서비스를 종료한다.
            ShopApplication app = (ShopApplication)service.getApplication();
            app.sendEvent("Event", "Shuffle_Menu_MainPage_Btn");

            service.stopSelf();
        }
        // All touch actions are consumed with true, but only ACTION_DOWN acts, so a single tap
        // starts the activity once.
        return true;
    }
}
