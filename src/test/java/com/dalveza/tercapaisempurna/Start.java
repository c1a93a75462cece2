/*
 * Launches the activity that the merged manifest marks as launcher, the way a home screen would,
 * with a WebStandIn serving stubs/data. It draws the first frame into a PNG, then advances the
 * main looper five seconds of fake time so posted work runs. It then reports which activity was
 * started next, or that the first screen finished without starting one.
 */
package com.dalveza.tercapaisempurna;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import webstandin.WebStandIn;

/**
 * Starts the app as a phone does, from the manifest's launcher activity, under Robolectric with the
 * stand-ins; prints the screen it ends on and saves the splash as target/splash.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        WebStandIn web = new WebStandIn(new File("stubs/data"));
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher through the package manager, not a fixed class name, means a
        // manifest change is followed.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        View root = splash.getWindow().getDecorView();
        // GraphicsMode NATIVE makes draw() render real pixels, so the saved PNG shows the screen.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/splash.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Five seconds of fake time let posted delays fire before the next started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Started " + launch.getComponent().getShortClassName() + "; ended on "
                + (next != null ? next.getComponent().getShortClassName()
                : splash.isFinishing() ? "nothing: the splash finished (package check refused)"
                : launch.getComponent().getShortClassName()));
        web.stop();
    }
}
