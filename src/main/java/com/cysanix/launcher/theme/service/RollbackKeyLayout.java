/*
 * Layout for the rollback menu that intercepts the back key. On back it hides the button area,
 * cancels any pending slide-out and stops the service. Other keys go through RelativeLayout's
 * normal dispatch.
 */
package com.cysanix.launcher.theme.service;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 백 키를 처리하는 복귀 메뉴 레이아웃.
 */
class RollbackKeyLayout extends RelativeLayout {

    final AutoWallpaperRollbackService service;

    RollbackKeyLayout(AutoWallpaperRollbackService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 버튼 메뉴를 닫는다.
            this.service.buttonArea.setVisibility(View.GONE);
            // 슬라이드 다운 핸들러와 러너블을 삭제한다.
            if (AutoWallpaperRollbackService.rollbackHandler != null && AutoWallpaperRollbackService.rollbackRunnable != null) {
                // Removing the pending SlideOutRunnable keeps it from animating the button area
                // after the service has already stopped.
                AutoWallpaperRollbackService.rollbackHandler.removeCallbacks(AutoWallpaperRollbackService.rollbackRunnable);
            }
            this.service.stopSelf();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
