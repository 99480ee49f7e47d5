/*
 * Picasso callback whose success and error handlers do nothing; the ScreenOnOffService it receives
 * is only stored.
 */
package com.cysanix.launcher.theme.service;

import com.squareup.picasso.Callback;

/**
 * 아무 동작도 하지 않는 콜백 오브젝트.
 */
class NoOpCallbacks implements Callback {

    final ScreenOnOffService service;

    NoOpCallbacks(ScreenOnOffService service) {
        this.service = service;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
