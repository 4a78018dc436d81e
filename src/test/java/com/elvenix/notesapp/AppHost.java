package com.elvenix.notesapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host part of the tests and of the start: Robolectric creates none of the manifest's content
 * providers, so the ones the app needs are created here; and the stand-in server is started once.
 */
public class AppHost {

    public static void start() {
        startServer();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.elvenix.notesapp.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.elvenix.notesapp.com.squareup.picasso");
    }

    private static synchronized void startServer() {
        try (Socket running = new Socket("127.0.0.1", 443)) {
            return;
        } catch (IOException notRunning) {
            // started below
        }
        try {
            new StubServer(Paths.get("stubs")).start(Paths.get("target/stub-keystore.p12"));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Builds and shows the activity that an intent names, as the system does when it is started. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper and the clock until the condition holds (or ten seconds pass) while the
     * app's network threads work.
     */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return done.getAsBoolean();
    }

    /** The text of the Snackbar the activity shows, or null. */
    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
