/*
 * Shows a grid of exam cards, each of which opens FormulaBook aimed at that exam's folder on the
 * server. onCreate reads two base addresses from the launching Intent and sets up the toolbar with
 * a back arrow. It then loads two banner ads and wires each of the nine cards to send the two
 * bases, each with a fixed exam path appended, to FormulaBook. onOptionsItemSelected makes the
 * toolbar arrow act like Back.
 */
package com.elvenix.notesapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.Objects;

public class FreeTests extends AppCompatActivity {
    /**
     * Order matters here: the layout must be set before any findViewById, and the support action
     * bar exists only after setSupportActionBar runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tests);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast with a NullPointerException if no action bar was installed.
        // The later calls reuse getSupportActionBar unchecked because they get the same bar that
        // was set on the line above.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up indicator with the app's own arrow drawable; the id of this item
        // is still android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        Intent intent = getIntent();
        // getStringExtra returns null when the caller did not add the key, and Java concatenation
        // would then make each URL below start with the text null. Both values are final so the
        // anonymous click listeners can capture them.
        final String baseAPI_URL = intent.getStringExtra("baseAPI_url");
        final String baseCDN_URL = intent.getStringExtra("baseCDN_url");

        // Each of the nine cards is looked up once here. Its listener keeps only the captured base
        // strings, not the card.
        CardView jeeMainsCard = findViewById(R.id.JEE_Mains_free_test);
        CardView jeeAdvancedCard = findViewById(R.id.JEE_Advanced_free_test);
        CardView wbjeeCard = findViewById(R.id.WBJEE_free_test);
        CardView mhtCetCard = findViewById(R.id.MHT_CET_free_test);
        CardView bitsatCard = findViewById(R.id.BITSAT_free_test);
        CardView viteeeCard = findViewById(R.id.VITEEE_UPTU_free_test);
        CardView comedkCard = findViewById(R.id.COMEDK_UPTU_free_test);
        CardView class12Card = findViewById(R.id.class_12_free_test);
        CardView upseeCard = findViewById(R.id.UPSEE_UPTU_free_test);

        AdView adView1 = findViewById(R.id.ad_view1);
        AdView adView2 = findViewById(R.id.ad_view2);

        // The SDK is initialized with the app id from string resources before either banner
        // requests an ad.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // One immutable request object is built and reused for both banners.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);

        // In PushDownAnim, MODE_STATIC_DP with 3f shrinks the card by a fixed 3 dp while pressed.
        // Every card uses the same setting, so they all react alike.
        PushDownAnim.setPushDownAnimTo( jeeMainsCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Intent takes the application context only to name the target class.
                        // startActivity is called on this activity, so the new screen opens in the
                        // same task on top of this one.
                        Intent intent = new Intent(getApplicationContext(), FormulaBook.class);
                        // The API extra ends in index.php while the CDN extra ends in a slash. For
                        // example, bases <api> and <cdn> become <api>/jee-mains/index.php and
                        // <cdn>/jee-mains/.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/jee-mains/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/jee-mains/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( jeeAdvancedCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), FormulaBook.class);
                        // Same pattern with the jee-advance segment; the segment text comes from
                        // this string, not from the card's id.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/jee-advance/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/jee-advance/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( wbjeeCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), FormulaBook.class);
                        // WBJEE card: both extras use the wbjee segment.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/wbjee/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/wbjee/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( mhtCetCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), FormulaBook.class);
                        // The MHT CET card uses the single-word segment mhtcet.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/mhtcet/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/mhtcet/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( bitsatCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), FormulaBook.class);
                        // BITSAT card: both extras use the bitsat segment.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/bitsat/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/bitsat/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( viteeeCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), FormulaBook.class);
                        // The viteee card sends the segment spelled vitee, so the server folder
                        // must use that exact spelling.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/vitee/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/vitee/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( comedkCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), FormulaBook.class);
                        // COMEDK card: both extras use the comedk segment.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/comedk/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/comedk/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( upseeCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), FormulaBook.class);
                        // The upsee card sends the uptu segment rather than a name matching its
                        // variable.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/uptu/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/uptu/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( class12Card )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), FormulaBook.class);
                        // The class 12 card is wired last even though it was looked up before the
                        // upsee card; listener order has no effect.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/class12/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/class12/");

                        startActivity(intent);
                    }
                });

    }

    /**
     * Handles only the toolbar's up arrow itself; every other item falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves exactly like the system Back key: it closes this screen and
            // returns to whichever activity launched it.
            super.onBackPressed();
        }
        // Even after handling home, the result of the superclass method is returned, so the event
        // is not marked as consumed here.
        return super.onOptionsItemSelected(item);
    }
}
