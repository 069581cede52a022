/*
 * Builds the launcher activity under Robolectric with native graphics. It follows the first
 * activity the launcher started, if any, and lets the main looper settle. Then it draws that
 * screen's window into a bitmap and saves it as a PNG. Nothing is asserted, so the test fails only
 * if a step throws.
 */
package com.jalterel.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalterel.main.activity.LaunchActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app (README): the gateway replacement, MyApplication, the launcher and the screen it opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // If the launcher started nothing, its own window is drawn. Otherwise the started class is
        // resolved by name and built with the same intent, so its extras reach the screen.
        Activity screen = next == null ? launcher : open(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next);
        // A condition that already holds skips the wait loop and just idles the main looper once,
        // running work posted before the drawing.
        await(() -> true);
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app shows " + screen.getClass().getSimpleName() + "; picture in target/screen.png");
    }
}
