/*
 * Layout that consumes back-key events and logs each one, so they go no further; all other keys
 * take RelativeLayout's normal dispatch.
 */
package com.cysanix.launcher.theme.service;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.cysanix.launcher.theme.util.Logger;

/**
 * 스크린 레이아웃.
 */
class ScreenKeyLayout extends RelativeLayout {

    final ScreenOnOffService service;

    ScreenKeyLayout(ScreenOnOffService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 이벤트를 삼킨다.
            Logger.log("@@@@@ KEYCODE_BACK !!!!!");
            // Both the down and the up event of a press arrive here, so each back press logs
            // twice.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
