/*
 * Walks through the app's screens one activity at a time. It starts the launch activity, lets the
 * looper run until that activity starts another, saves a PNG of the screen, and repeats with the
 * new intent until a screen starts nothing. Only the intent chain links the steps, and each
 * activity is built and set up afresh from the class named in the intent's component.
 */
package com.cysanix.launcher.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would, with Robolectric as the host: the stand-in server, then the
 * manifest's launcher activity, then every activity the app starts in turn. Each screen's name is
 * printed and its picture saved under target/screens/. Not a test: run it with
 * mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        // Null when the manifest declares no launcher activity, and then no screen is started.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        for (int step = 0; intent != null; step++) {
            // setup runs create, start, resume and visible, so the screen is laid out before its
            // picture is taken.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println("screen " + step + ": " + screen.getClass().getName());
            intent = null;
            // Runs the looper for up to 10 s of the app's clock, until the screen starts another.
            for (int i = 0; i < 100 && intent == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // The real pause gives the app's background threads time, which the looper clock
                // alone does not.
                Thread.sleep(50);
                // Returns null while nothing has been started, which keeps the inner loop going.
                intent = shadowOf(screen).getNextStartedActivity();
            }
            save(screen, step);
        }
    }

    private static void save(Activity screen, int step) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The native graphics mode makes this draw real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, step + "-" + screen.getClass().getSimpleName() + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
