/*
 * Shows the blog in a web view and opens a single post when the stored notification flag is set.
 * The post name and the flag come from the "MySharedPref" preferences. When the flag reads "new
 * notification", the page for that post loads and the flag is rewritten to "old notification", so
 * later opens show the blog index instead. The toolbar home button returns to the previous screen.
 */
package com.elvenix.notesapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

public class BlogViewer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_viwer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator((R.drawable.ic_baseline_arrow_back_24));

        // Both values default to empty strings, so with nothing stored the flag test fails and the
        // index loads.
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", Context.MODE_APPEND);
        String search_post_name = sharedPreferences.getString("post_name_check", "");
        String OnNotification = sharedPreferences.getString("on_notification", "");

        WebView webView = findViewById(R.id.blog_webView);
        ProgressBar progressBar = findViewById(R.id.progress);

        // the post slug is the fourth quote-separated part of the stored name
        String postURL="https://www.notes-blog.example/blog/";
        // Lower-casing and turning spaces into hyphens builds the slug; the quotes in the stored
        // value stay in place here so the split below can find the slug.
        String post_name_only=search_post_name.toLowerCase().replace(" ","-");
        String[] post_name_split=post_name_only.split("\"");
        // Example: the stored name {"rendered":"My Post"} becomes {"rendered":"my-post"}, which
        // splits into "{", "rendered", ":", "my-post" and "}", so the slug is "my-post". Any other
        // part count leaves the URL at the blog index.
        if(post_name_split.length==5)
            postURL+=post_name_split[3];
        if(OnNotification.equals("new notification")){
            webView.loadUrl(postURL);
            // The flag is reset right after loading, so reopening this screen without a new
            // notification shows the index. apply writes the change in the background.
            SharedPreferences sharedPreferences2 = getSharedPreferences("MySharedPref" , Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences2.edit();
            editor.putString("on_notification","old notification");
            editor.apply();
        }
        else{
            webView.loadUrl("https://www.notes-blog.example/blog/");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        System.out.println(postURL);
        progressBar.setVisibility(View.GONE);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
