package com.cysanix.launcher.theme.util;

/**
 * Application에서 로그를 처리하기 위한 유틸리티
 */
public class Logger {

    // 로그 출력 비활성화
    public static void log(String message) {
    }

    // 로그 출력 비활성화
    public static void logWithTag(String tag, String message) {
    }
}
