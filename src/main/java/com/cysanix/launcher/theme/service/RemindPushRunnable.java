package com.cysanix.launcher.theme.service;

/**
 * 리마인드 푸시 생성 러너블.
 */
class RemindPushRunnable implements Runnable {

    final ScreenOnOffService service;

    RemindPushRunnable(ScreenOnOffService service) {
        this.service = service;
    }

    @Override
    public void run() {

        // The remind push is reported twice, then the image list shown in the push is requested.
        this.service.sendAnalyticsEvent("Event", "Remind_Push");

        // analytics.
        this.service.trackEvent("Event", "Remind_Push");

        // 리마인드 푸시에 표시할 이미지 리스트를 요청한다.
        this.service.loadNewWallpaperList();
    }
}
