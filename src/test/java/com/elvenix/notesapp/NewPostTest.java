/*
 * Drives the new-post notification from start to finish. It publishes a post to the blog feed,
 * opens MainActivity, and expects exactly one notification carrying that title, whose content
 * intent opens BlogViewer on the post's page. A second screen whose feed holds only the
 * already-seen title must post nothing. A later post must be found after six hours of fake
 * main-looper time. Destroying both screens must leave no far-off poll scheduled. The nanoTime
 * suffix keeps this run's titles different from any earlier post.
 */
package com.elvenix.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewPostTest {

    /** Publishes a post on the stand-in blog. */
    private static void publish(String title) throws Exception {
        // Sends the title as a form-encoded POST body; StubServer.handle puts it at the front of
        // its post list, so it becomes the newest post, and replies 201, which the assertion
        // requires.
        HttpURLConnection post = (HttpURLConnection) new URL("https://www.sample-author.example/wp-json/wp/v2/posts").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("title=" + URLEncoder.encode(title, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, post.getResponseCode());
    }

    /**
     * Waits until any notification exists, then requires exactly one. A second notification for
     * the same post fails the size check, and a channel id with no registered channel fails the
     * last check.
     */
    private static Notification awaitNotification(NotificationManager manager, String text) {
        AppHost.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(text, shadowOf(notification).getContentText().toString());
        assertNotNull("posted on a channel that exists", manager.getNotificationChannel(notification.getChannelId()));
        return notification;
    }

    @Test
    public void aNewPostIsNotifiedOnceAndTheSixHourPollFindsTheNext() throws Exception {
        AppHost.start();
        long n = System.nanoTime();
        publish("Mock Test Series " + n);
        ActivityController<MainActivity> firstScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = firstScreen.get();
        NotificationManager manager = first.getSystemService(NotificationManager.class);
        Notification notification = awaitNotification(manager, "Mock Test Series " + n);

        // Replays the notification's saved PendingIntent as an activity; the expected page path is
        // the title lower-cased with hyphens for spaces.
        Activity blog = AppHost.open(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("https://www.notes-blog.example/blog/mock-test-series-" + n,
                shadowOf((WebView) blog.findViewById(R.id.blog_webView)).getLastLoadedUrl());
        // A BlogViewer started without the notification's intent loads the blog index instead.
        blog = Robolectric.buildActivity(BlogViewer.class).setup().get();
        assertEquals("https://www.notes-blog.example/blog/", shadowOf((WebView) blog.findViewById(R.id.blog_webView)).getLastLoadedUrl());

        // Clears the first notification so the emptiness check below sees only what the second
        // screen posts.
        manager.cancelAll();
        ActivityController<MainActivity> secondScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity second = secondScreen.get();
        // The second screen must first fill mylist from the feed, whose newest title was already
        // notified above.
        assertTrue(AppHost.waitFor(() -> !second.mylist.isEmpty()));
        assertTrue("a stored title posts nothing", shadowOf(manager).getAllNotifications().isEmpty());

        publish("Counselling Guide " + n);
        // Runs every main-looper task due within six hours of fake time, which must include a
        // fresh read of the feed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(6));
        awaitNotification(manager, "Counselling Guide " + n);

        firstScreen.destroy();
        secondScreen.destroy();
        // After destroy, the last scheduled main-looper task must fall under an hour from now, so
        // a repeating six-hour poll still queued would fail here.
        assertTrue("no poll is left after the screens are gone", shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime()
                .compareTo(Duration.ofMillis(SystemClock.uptimeMillis()).plusHours(1)) < 0);
    }
}
