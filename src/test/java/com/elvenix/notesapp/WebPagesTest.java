/*
 * Checks the two WebView screens. LinksViewer chooses its page and toolbar title from whichever
 * extra key its intent carries, and BlogViewer opened without a post loads the blog index. The
 * URLs are read back through the WebView shadow's last loaded URL.
 */
package com.elvenix.notesapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void linksViewerLoadsThePageOfItsExtra() {
        // Each row holds the extra key, the URL it must load and the toolbar title; the extra's
        // value just repeats the key.
        String[][] pages = {
                {"website", "https://www.notes-author.example/", "Website"},
                {"college", "https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_COLLEGE", "College Reviews"},
                {"crash", "https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_CRASH", "Crash Course"},
                {"counselling", "https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_COUNSELLING", "Counselling"},
        };
        for (String[] page : pages) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinksViewer.class).putExtra(page[0], page[0]);
            // A new viewer is built for each row, so each one sees only its own extra.
            LinksViewer viewer = Robolectric.buildActivity(LinksViewer.class, intent).setup().get();
            WebView webView = viewer.findViewById(R.id.youtube_webView);
            assertEquals(page[1], shadowOf(webView).getLastLoadedUrl());
            assertEquals(page[2], ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString());
        }
    }

    @Test
    public void blogViewerShowsTheIndexWithoutANewPost() {
        BlogViewer viewer = Robolectric.buildActivity(BlogViewer.class).setup().get();
        WebView webView = viewer.findViewById(R.id.blog_webView);
        // With no extra at all, BlogViewer falls back to the index page.
        assertEquals("https://www.notes-blog.example/blog/", shadowOf(webView).getLastLoadedUrl());
    }
}
