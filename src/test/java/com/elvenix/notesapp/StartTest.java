/*
 * Starts the app as a launcher would. It asks the package manager for the launch intent, opens
 * that through AppHost and requires LoginActivity as the result. It then draws the window's decor
 * view into an ARGB_8888 bitmap and saves it as a PNG. NATIVE graphics mode is what makes the
 * drawing produce real pixels.
 */
package com.elvenix.notesapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches the manifest's launcher activity and writes its screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensLogin() throws Exception {
        AppHost.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = AppHost.open(launch);

        assertTrue(activity instanceof LoginActivity);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws when either size is
        // zero, so the window must be laid out by the time AppHost.open returns.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // For PNG the quality value 100 is ignored, as the format is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
