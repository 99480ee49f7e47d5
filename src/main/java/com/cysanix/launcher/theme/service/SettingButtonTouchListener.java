/*
 * On finger-down over the settings button, finishes every activity in ActivityStack and opens
 * MainActivity in a new task with MAIN_DEFAULT_IS_MENU_OPEN set. It then logs an analytics event
 * and stops the rollback service.
 */
package com.cysanix.launcher.theme.service;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.activity.MainActivity;
import com.cysanix.launcher.theme.util.ActivityStack;

/**
 * 셋팅 버튼 터치 리스너.
 */
class SettingButtonTouchListener implements View.OnTouchListener {

    final AutoWallpaperRollbackService service;

    SettingButtonTouchListener(AutoWallpaperRollbackService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 액티비티 스택을 비운다.
            ActivityStack.getInstance().finishAll();

            Intent intent = new Intent(service.getBaseContext(), MainActivity.class);
            intent.putExtra("MAIN_DEFAULT_IS_MENU_OPEN", true);
            // A service context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);

            // 서비스를 종료한다.
            ShopApplication app = (ShopApplication)service.getApplication();
            app.sendEvent("Event", "Shuffle_Menu_Setting_Btn");

            service.stopSelf();
        }
        // Every touch action is consumed, but only ACTION_DOWN acts, so one tap runs this once.
        return true;
    }
}
