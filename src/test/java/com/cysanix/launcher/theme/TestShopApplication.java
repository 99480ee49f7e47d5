/*
 * Clears Picasso's static singleton by reflection on every start, then runs the normal application
 * start.
 */
package com.cysanix.launcher.theme;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * Robolectric's application for every test: each test starts a new application in the same JVM,
 * so the Picasso singleton of the previous one is dropped before ShopApplication sets its own.
 */
public class TestShopApplication extends ShopApplication {

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            // The field is private, so access must be forced before it is set to null.
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field stops the start at once.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
