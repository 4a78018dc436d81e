/*
 * Home screen of the app: sets up the navigation drawer, shows two drawable images downscaled to
 * the screen width, and wires feature cards and social icons to other screens or external pages.
 * Each feature screen gets an API base and a CDN base path built from two shared roots. onCreate
 * also passes several bundled database names to AssetDatabaseOpenHelper, starts AdMob, creates the
 * notification channel and subscribes to the messaging topic ALL. A Handler-driven runnable
 * fetches the latest post every six hours and compares its title with the one kept in
 * MySharedPref; when the title changes, it raises a notification through sendOnChannel1. onDestroy
 * cancels that loop, and back must be pressed twice within two seconds to go to the home screen.
 */
package com.elvenix.notesapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private ImageView adarsh_dp, nav_logo;
    /**
     * Polled by the six-hour runnable; the reply is read as a JSON array whose items carry a
     * "title" field.
     */
    private static final String URL = "https://www.sample-author.example/wp-json/wp/v2/posts?filter[posts_per_page]=1";

    /**
     * Created in onCreate and used only by sendOnChannel1 to post the new-post notification.
     */
    private NotificationManagerCompat notificationmanager;
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Feature screens receive this root plus a section path, for example baseAPI_URL +
     * "/exam-details"; baseCDN_URL below is combined the same way.
     */
    private String baseAPI_URL = "https://api.sample-author.example/mobile-apps/Notes";
    private String baseCDN_URL = "https://cdn.sample-author.example/Notes";

    /**
     * Titles from the latest poll; each response clears and refills it, and its first entry is the
     * title that gets compared and stored.
     */
    public ArrayList<String> mylist = new ArrayList<>();

    // The six-hourly post check and its queue, both stopped when the activity is destroyed
    private final Handler handler = new Handler();
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // requireNonNull throws at once if no support action bar exists, which relies on
        // setSupportActionBar above having installed the toolbar.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);

        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        nav_logo = headerView.findViewById(R.id.imageView);

        //Code for high quality bitmap
        //navigation logo bitmap decoding
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass returns no bitmap but fills outWidth, so the width is known
        // without loading pixels.
        BitmapFactory.decodeResource(getResources(), R.drawable.logo_2, options);

        // Calculate inSampleSize
        if (options.outWidth > screenWidth)
            options.inSampleSize = Math.round((float) options.outWidth / screenWidth);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass uses the same options object, now with bounds-only off and the sample
        // size from above.
        Bitmap fLogoDecodableResource = BitmapFactory.decodeResource(getResources(), R.drawable.logo_2, options);

        nav_logo.setImageBitmap(fLogoDecodableResource);

        CardView r_predictor = findViewById(R.id.rank_predictor_card);
        CardView college_predictor = findViewById(R.id.college_predictor_card);
        CardView formula_book = findViewById(R.id.formula_book_card);
        CardView prev_que = findViewById(R.id.previous_year_question_card);
        CardView kota_ke_notes = findViewById(R.id.kota_ke_notes_card);
        CardView exam_details = findViewById(R.id.exam_details_card);
        CardView important_que_class_12 = findViewById(R.id.important_que_class_12_card);
        CardView chapter_wise_questions = findViewById(R.id.chapter_wise_questions_Card);
        CardView chapter_wise_weightage = findViewById(R.id.Mainchapter_wise_weightage_card);
        CardView top_colleges = findViewById(R.id.top_colleges_card);
        CardView college_rank = findViewById(R.id.college_rank_card);
        CardView blog = findViewById(R.id.blog_card);
        CardView youtube_college = findViewById(R.id.youtube_college_card);
        CardView crashCourse = findViewById(R.id.crash_course);
        CardView youtube_counselling = findViewById(R.id.youtube_counselling_card);
        adarsh_dp = findViewById(R.id.adarsh);

        //Code for high quality bitmap
        //navigation main logo bitmap decoding
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inJustDecodeBounds = true;
        // The same two-pass decode is applied to the second image in the main layout.
        BitmapFactory.decodeResource(getResources(), R.drawable.adarsh, options1);

        // Calculate inSampleSize
        if (options1.outWidth > screenWidth)
            options1.inSampleSize = Math.round((float) options1.outWidth / screenWidth);

        // Decode bitmap with inSampleSize set
        options1.inJustDecodeBounds = false;
        Bitmap fDecodableResource = BitmapFactory.decodeResource(getResources(), R.drawable.adarsh, options1);

        adarsh_dp.setImageBitmap(fDecodableResource);

        notificationmanager = NotificationManagerCompat.from(this);

        View instalogo = findViewById(R.id.instagramlogo);
        View linkedinlogo = findViewById(R.id.linkedinlogo);
        View websitelogo = findViewById(R.id.websitelogo);
        View youtubelogo = findViewById(R.id.youtubelogo);
        View fblogo = findViewById(R.id.facebooklogo);

        // Social icons fire ACTION_VIEW intents for their links, so whatever installed app or
        // browser handles the URL opens it.
        youtubelogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ytintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/c/SampleAuthor"));
                startActivity(ytintent);
            }
        });

        instalogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent instaintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sample_author/"));
                startActivity(instaintent);
            }
        });

        fblogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fbintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/SampleAuthor/"));
                startActivity(fbintent);
            }
        });

        linkedinlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent linkedinintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/in/sample-author/"));
                startActivity(linkedinintent);
            }
        });

        websitelogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards that open LinksViewer differ only in the extra's key ("website",
                // "college", "crash", "counselling"), and each value repeats its key.
                Intent websiteintent = new Intent(MainActivity.this, LinksViewer.class);
                websiteintent.putExtra("website", "website");
                startActivity(websiteintent);
            }
        });

        // Each database file name is handed to AssetDatabaseOpenHelper.saveDatabase synchronously
        // on the main thread during every onCreate.
        new AssetDatabaseOpenHelper(MainActivity.this, "JeeBtech.db").saveDatabase();
        new AssetDatabaseOpenHelper(MainActivity.this, "Wbjee2.db").saveDatabase();
        new AssetDatabaseOpenHelper(MainActivity.this, "ComedK2.db").saveDatabase();
        new AssetDatabaseOpenHelper(MainActivity.this, "stored.db").saveDatabase();
        new AssetDatabaseOpenHelper(MainActivity.this, "JeeAdv.db").saveDatabase();
        new AssetDatabaseOpenHelper(MainActivity.this, "JeeBtech.db").saveDatabase();
        new AssetDatabaseOpenHelper(MainActivity.this, "JeeBarch.db").saveDatabase();

        //Initialize Google Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // PushDownAnim shrinks the card by 3 dp while pressed and runs the lambda on click; every
        // card below uses the same setup.
        PushDownAnim.setPushDownAnimTo(blog)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent intent = new Intent(MainActivity.this, BlogViewer.class);
                    startActivity(intent);
                });

        PushDownAnim.setPushDownAnimTo(youtube_college)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent websiteintent = new Intent(MainActivity.this, LinksViewer.class);
                    websiteintent.putExtra("college", "college");
                    startActivity(websiteintent);
                });

        PushDownAnim.setPushDownAnimTo(crashCourse)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent websiteintent = new Intent(MainActivity.this, LinksViewer.class);
                    websiteintent.putExtra("crash", "crash");
                    startActivity(websiteintent);
                });

        PushDownAnim.setPushDownAnimTo(youtube_counselling)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent websiteintent = new Intent(MainActivity.this, LinksViewer.class);
                    websiteintent.putExtra("counselling", "counselling");
                    startActivity(websiteintent);
                });

        PushDownAnim.setPushDownAnimTo(college_rank)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent college_ranker = new Intent(MainActivity.this, FreeTests.class);
                    // FreeTests thus gets ".../Notes/free-practice-test" for both the API root and
                    // the CDN root.
                    college_ranker.putExtra("baseAPI_url", baseAPI_URL + "/free-practice-test");
                    college_ranker.putExtra("baseCDN_url", baseCDN_URL + "/free-practice-test");
                    startActivity(college_ranker);
                });

        PushDownAnim.setPushDownAnimTo(top_colleges)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent top_college = new Intent(MainActivity.this, TopColleges.class);
                    startActivity(top_college);
                });

        PushDownAnim.setPushDownAnimTo(chapter_wise_weightage)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent chapter_wise_weightage_intent = new Intent(MainActivity.this, ChapterwiseWeightage.class);
                    chapter_wise_weightage_intent.putExtra("baseAPI_url", baseAPI_URL + "/chapterwise-weightage");
                    chapter_wise_weightage_intent.putExtra("baseCDN_url", baseCDN_URL + "/chapterwise-weightage");
                    startActivity(chapter_wise_weightage_intent);
                });

        PushDownAnim.setPushDownAnimTo(important_que_class_12)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent important_que_class = new Intent(MainActivity.this, ImportantQueClass12.class);
                    important_que_class.putExtra("baseAPI_url", baseAPI_URL + "/important-que-class-12");
                    important_que_class.putExtra("baseCDN_url", baseCDN_URL + "/important-que-class-12");
                    startActivity(important_que_class);
                });

        PushDownAnim.setPushDownAnimTo(prev_que)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent prev_que_intent = new Intent(MainActivity.this, past_year_question.class);
                    prev_que_intent.putExtra("baseAPI_url", baseAPI_URL + "/past-year-question");
                    prev_que_intent.putExtra("baseCDN_url", baseCDN_URL + "/past-year-question");
                    startActivity(prev_que_intent);
                });

        PushDownAnim.setPushDownAnimTo(exam_details)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent exam_details_intent = new Intent(MainActivity.this, Exam_Details.class);
                    exam_details_intent.putExtra("baseAPI_url", baseAPI_URL + "/exam-details");
                    exam_details_intent.putExtra("baseCDN_url", baseCDN_URL + "/exam-details");
                    startActivity(exam_details_intent);
                });

        PushDownAnim.setPushDownAnimTo(chapter_wise_questions)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent chapter_wise_question_intent = new Intent(MainActivity.this, ChapterWiseQuestions.class);
                    chapter_wise_question_intent.putExtra("baseAPI_url", baseAPI_URL + "/chapterwise-question");
                    chapter_wise_question_intent.putExtra("baseCDN_url", baseCDN_URL + "/chapterwise-question");
                    startActivity(chapter_wise_question_intent);
                });

        PushDownAnim.setPushDownAnimTo(formula_book)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent formulabook = new Intent(MainActivity.this, FormulaBook.class);
                    // Unlike the other cards, the formula book's API path names a script file and
                    // its CDN path ends in a slash.
                    formulabook.putExtra("baseAPI_url", baseAPI_URL + "/formula-book/index.php");
                    formulabook.putExtra("baseCDN_url", baseCDN_URL + "/formula-book/");
                    startActivity(formulabook);
                });

        PushDownAnim.setPushDownAnimTo(r_predictor)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent intent = new Intent(MainActivity.this, RankPredictor.class);
                    startActivity(intent);
                });

        PushDownAnim.setPushDownAnimTo(college_predictor)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    SharedPreferences preferences = getSharedPreferences("sharedPreference", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    // Before the college predictor opens, the stored selections are reset: sizes
                    // go to 0, and putting a null set removes that key from SharedPreferences.
                    editor.putInt("branchSize", 0);
                    editor.putInt("stateSize", 0);
                    editor.putStringSet("branchList", null);
                    editor.putStringSet("stateList", null);
                    editor.apply();

                    Intent intent = new Intent(MainActivity.this, CollegePredictorSelector.class);
                    startActivity(intent);

                });

        PushDownAnim.setPushDownAnimTo(kota_ke_notes)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(v -> {
                    Intent kota_ke_notes_intent = new Intent(MainActivity.this, Kota_ke_notes.class);
                    kota_ke_notes_intent.putExtra("baseAPI_url", baseAPI_URL + "/kota-ke-notes");
                    kota_ke_notes_intent.putExtra("baseCDN_url", baseCDN_URL + "/kota-ke-notes");
                    startActivity(kota_ke_notes_intent);
                });


        // Notification channels exist only from API 26. The id "MyNotifications" must match the
        // one given to the builder in sendOnChannel1.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("MyNotifications", "MyNotifications", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        // Subscribes this install to the messaging topic ALL; the completion callback ignores the
        // result.
        FirebaseMessaging.getInstance().subscribeToTopic("ALL")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });

        // Kept in a field so that onDestroy can stop the queue used by the periodic check.
        requestQueue = Volley.newRequestQueue(MainActivity.this);
        // post runs the first check right away on the main looper; each run re-posts itself, so
        // the check repeats until onDestroy removes it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("Handlers", "Called on main thread");
                JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, URL, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        mylist.clear();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                // getString returns the value's JSON text when "title" holds an
                                // object, and sendOnChannel1 later splits that text on quotes.
                                String title = response.getJSONObject(i).getString("title");
                                mylist.add(title);
                            } catch (JSONException e) {
                                // A bad item is skipped and the loop carries on with the rest.
                                System.out.println("ERROR");
                                e.printStackTrace();
                            }
                        }

                        SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_APPEND);
                        // Read before the new title is written below, so the comparison sees the
                        // title saved by the previous poll.
                        String post_check = prefs.getString("post_name_check", "");

                        // apply updates the in-memory preferences at once, so sendOnChannel1,
                        // which rereads post_name_check, sees the new title; the write must stay
                        // before the notify call.
                        SharedPreferences.Editor editor = getSharedPreferences("MySharedPref", MODE_PRIVATE).edit();
                        editor.putString("post_name_check", mylist.get(0));
                        editor.apply();

                        // An unchanged title means no notification. A different one notifies and
                        // sets on_notification, reusing the same editor for a second apply.
                        if (post_check.equals(mylist.get(0))) {
                            System.out.println("Here" + post_check);
                        } else {
                            System.out.println("First try, so empty");

                            sendOnChannel1(null);

                            editor.putString("on_notification", "new notification");
                            editor.apply();
                        }
                        System.out.println(post_check);
                        System.out.println(mylist.get(0));
                        Log.d("Response", response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Error", error.getMessage());
                    }
                });

                // Sets an initial timeout of 0 ms with Volley's default retry count and backoff
                // multiplier. The re-post after 21,600,000 ms (6 × 60 × 60 × 1000) schedules the
                // next check.
                jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                        0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Add the request to the RequestQueue.
                requestQueue.add(jsonArrayRequest);
                //so it is scheduled to happen after a delay
                handler.postDelayed(this, 21600000);
                //21600000 for 6hrs
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the six-hour
        // runnable, so it cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Stops the queue's dispatchers along with the cancelled loop.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        if (id == R.id.share) {

            // The chooser opens 200 ms after the tap, while closeDrawer below runs at once, so the
            // drawer starts closing first.
            new Handler().postDelayed(() -> {
                Intent sendintent = new Intent();
                sendintent.setAction(Intent.ACTION_SEND);
                sendintent.putExtra(Intent.EXTRA_TEXT, "Facing problems choosing college? Not sure which entrance exam to take? Want to predict your college based on your rank? Don't worry, JEEAB360 is here to solve all your problems!\n\nDownload now! https://play.google.com/store/apps/details?id=com.example.notesapp&hl=en");
                sendintent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendintent, "Share with");
                startActivity(shareIntent);
            }, 200);
        }

        if (id == R.id.rate) {
            // The market: scheme targets an installed store app. If no activity resolves it, the
            // catch opens the web store page for the same package instead.
            Uri uri = Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                // These flags keep the store out of this task's history and open it as a separate
                // document task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
            }
        }

        // Runs for every item, including ones with no action above, and returning true marks the
        // item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Called from the poll with a null view; it builds the notification from the title saved in
     * MySharedPref rather than from mylist.
     */
    public void sendOnChannel1(View v) {
        Intent activityIntent = new Intent(this, BlogViewer.class);
        // Tapping the notification opens BlogViewer; request code and flags are both 0.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, activityIntent, 0);

        SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_APPEND);
        String post_data = prefs.getString("post_name_check", "");

        // The stored title is a JSON object; the text sits between the third and fourth quote
        String get_msg[] = post_data.split("\"");
        // For {"rendered":"Hello"}, splitting on quotes gives ["{", "rendered", ":", "Hello",
        // "}"], and index 3 is "Hello".
        String msg = get_msg[3];

        System.out.println(get_msg[3]);

        Notification notification = new NotificationCompat.Builder(this, "MyNotifications")
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle("New Post out!")
                .setContentText(msg)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // The fixed id 1 means each new-post notification replaces the previous one instead of
        // stacking.
        notificationmanager.notify(1, notification);
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // A second press within two seconds launches the home screen and finishes this
            // activity instead of calling the default back handling.
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(a);
            this.finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Snackbar.make(findViewById(android.R.id.content), "Please click BACK again to exit", Snackbar.LENGTH_LONG).show();

        // Clears the flag after 2000 ms, so a single later press only shows the hint again.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }
}
