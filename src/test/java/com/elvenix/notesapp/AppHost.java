package com.elvenix.notesapp;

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
}
