/*
 * Shows a single web page inside a WebView, picking the page and the toolbar title from which key
 * is present in the launching Intent's extras. Only the presence of a key is checked, never its
 * value. The up arrow closes the screen.
 */
package com.elvenix.notesapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

public class LinksViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_links_viewer);

        WebView webView = findViewById(R.id.youtube_webView);
        ProgressBar progressBar = findViewById(R.id.progress);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        // pageUrl keeps its starting value when there are no extras or when none of the eight keys
        // is present.
        String pageUrl = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The checks run in a fixed order and the first key found wins, so an Intent that
            // carries both youtube and crash shows the YouTube page.
            if (extras.containsKey("youtube")) {
                toolbar.setTitle("YouTube");
                pageUrl = "https://www.youtube.com/c/ExampleChannel";
            } else if (extras.containsKey("instagram")) {
                toolbar.setTitle("Instagram");
                pageUrl = "https://www.instagram.com/example_user/";
            } else if (extras.containsKey("facebook")) {
                toolbar.setTitle("Facebook");
                pageUrl = "https://m.facebook.com/ExampleUser/";
            } else if (extras.containsKey("linkedin")) {
                toolbar.setTitle("LinkedIn");
                pageUrl = "https://www.linkedin.com/in/example-user/";
            } else if (extras.containsKey("website")) {
                toolbar.setTitle("Website");
                pageUrl = "https://www.notes-author.example/";
            } else if (extras.containsKey("college")) {
                toolbar.setTitle("College Reviews");
                pageUrl = "https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_COLLEGE";
            } else if (extras.containsKey("crash")) {
                toolbar.setTitle("Crash Course");
                pageUrl = "https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_CRASH";
            } else if (extras.containsKey("counselling")) {
                toolbar.setTitle("Counselling");
                pageUrl = "https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_COUNSELLING";
            }
        }

        // Scripts are enabled and the built-in zoom controls are turned off for whichever page is
        // loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Setting a plain WebViewClient keeps link taps inside this WebView instead of passing
        // them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Treats the toolbar arrow as Back and then returns the superclass result for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
