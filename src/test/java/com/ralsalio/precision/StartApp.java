/*
 * Starts the splash screen as the launcher would, advances the clock past the start delay, and
 * opens the main screen from the intent the splash started. For each screen it prints the visible
 * texts and content descriptions and saves a PNG of the whole window under target.
 */
package com.ralsalio.precision;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsalio.precision.base.activity.ActivityFullScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, lets the splash pass and prints what the main screen shows.
 * Not part of the test suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Activity splash = Robolectric.buildActivity(ActivityFullScreen.class).setup().get();
        show("splash", splash);
        // Moving the main looper's clock by the start delay runs the splash's delayed start of the
        // main screen; that recorded intent is taken next.
        ShadowLooper.idleMainLooper(BuildConfig.START_DELAY, TimeUnit.MILLISECONDS);
        show("main", Robolectric.buildActivity(ActivityFullScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get());
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " screen:");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The native graphics mode set on the class is what makes this draw real pixels into the
        // bitmap.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/" + name + ".png");
    }

    private static void print(View view) {
        // A view that is not shown, by its own flag or an ancestor's, is skipped along with its
        // whole subtree. For a TextView, its text is printed instead of any content description.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView || view.getContentDescription() != null) {
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : view.getContentDescription().toString();
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
