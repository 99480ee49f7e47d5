package com.cysanix.launcher.theme.service;

import com.e.b.m;

/**
 * 아무 동작도 하지 않는 콜백 오브젝트.
 */
class NoOpCallbacks implements m {

    final ScreenOnOffService service;

    NoOpCallbacks(ScreenOnOffService paramService) {
        this.service = paramService;
    }

    /**
     * Both methods return immediately, and the service reference is never read.
     */
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
