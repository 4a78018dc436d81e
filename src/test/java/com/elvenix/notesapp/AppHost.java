package com.elvenix.notesapp;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The host part of the tests and of the start: Robolectric creates none of the manifest's content
 * providers, so the ones the app needs are created here.
 */
public class AppHost {

    public static void start() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.elvenix.notesapp.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.elvenix.notesapp.com.squareup.picasso");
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
}
