/*
 * When the return button is touched, restores the wallpaper from WallpaperUtils' cached bitmap. It
 * then removes the SP_AUTO_BG_ITEMS preference and recycles the cache. It logs an analytics event
 * and stops the service.
 */
package com.cysanix.launcher.theme.service;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.cysanix.launcher.theme.R;
import com.cysanix.launcher.theme.ShopApplication;
import com.cysanix.launcher.theme.util.AutoBgPrefs;
import com.cysanix.launcher.theme.util.WallpaperUtils;

/**
 * 복귀 버튼 터치 이벤트 리스너.
 */
class ReturnButtonTouchListener implements View.OnTouchListener {

    final AutoWallpaperRollbackService service;

    ReturnButtonTouchListener(AutoWallpaperRollbackService service) {
        this.service = service;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // isRunning is cleared before any work, so further ACTION_DOWN events that arrive before
        // the service stops are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 실행 중인 상태일 때만 한 번 처리한다.
            if (this.service.isRunning) {
                // 실행 중 상태를 false로 변경한다.
                this.service.isRunning = false;

                if (WallpaperUtils.getCachedBitmap() != null) {
                    // 캐시된 이미지로 배경화면 이미지를 다시 변경한다.
                    WallpaperUtils.setWallpaperFromBitmap(service.getBaseContext(), WallpaperUtils.getCachedBitmap());
                    // The saved auto-background items are removed only when a cached bitmap
                    // exists; otherwise they stay and only the no-rollback toast is shown.
                    AutoBgPrefs.getInstance(service.getBaseContext()).remove("SP_AUTO_BG_ITEMS");
                    // 캐시를 삭제한다.
                    WallpaperUtils.recycleCachedBitmap();
                } else {
                    Toast.makeText(service.getBaseContext(), R.string.wallpaper_service_no_rollback_image, Toast.LENGTH_SHORT).show();
                }

                // 서비스를 종료한다.
                ShopApplication app = (ShopApplication)service.getApplication();
                app.sendEvent("Event", "Shuffle_Menu_Return_Btn");

                // The service stops whether or not a wallpaper was restored, but only on the first
                // press handled while isRunning was true.
                service.stopSelf();

            }
        }
        return true;
    }
}
