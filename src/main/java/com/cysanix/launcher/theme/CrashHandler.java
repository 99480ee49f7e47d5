/*
 * Uncaught-exception handler that ShopApplication installs for the whole process: a crash on any
 * thread calls ActivityStack.finishAll, then kills the process without logging the throwable.
 */
package com.cysanix.launcher.theme;

import com.cysanix.launcher.theme.util.ActivityStack;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    final ShopApplication app;

    CrashHandler(ShopApplication app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {

        ActivityStack stack = ActivityStack.getInstance();
        stack.finishAll();

        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
