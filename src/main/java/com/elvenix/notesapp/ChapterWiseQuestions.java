/*
 * Shows three subject cards, physics, chemistry and maths, and each opens FormulaBook with the two
 * base URLs this screen received, extended by that subject's path. The "baseAPI_url" and
 * "baseCDN_url" extras are read once in onCreate and captured by the click listeners. Two banner
 * ads load from a single request, and the toolbar home button goes back.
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

public class ChapterWiseQuestions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_wise_questions);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator((R.drawable.ic_baseline_arrow_back_24));

        Intent intent = getIntent();
        // If an extra is missing, the value here is null, and string concatenation then gives
        // paths that start with "null".
        String baseAPI_URL= intent.getStringExtra("baseAPI_url");
        String baseCDN_URL= intent.getStringExtra("baseCDN_url");

        CardView physics, chemistry, maths;
        physics = findViewById(R.id.physics_chapter_wise_questions_back);
        chemistry = findViewById(R.id.chemistry_chapter_wise_questions_back);
        maths = findViewById(R.id.maths_chapter_wise_questions_back);

        // banner ad
        AdView mAdView1 = findViewById(R.id.ad_view1);
        AdView mAdView2 = findViewById(R.id.ad_view2);

        // Ads are initialized with the app id from string resources before either banner loads.
        MobileAds.initialize(ChapterWiseQuestions.this, getString(R.string.admob_app_id));
        // One request object serves both banners.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
        mAdView2.loadAd(adRequest);

        // Pressing a card shrinks it by a fixed 3 dp as tap feedback. The listener is set through
        // the same animation builder, so both apply to the same view.
        PushDownAnim.setPushDownAnimTo(physics)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChapterWiseQuestions.this, FormulaBook.class);
                                // Example: a base API URL of X becomes X/physics/index.php, and a
                                // base CDN URL of Y becomes Y/physics/. The other cards differ
                                // only in the subject segment.
                                intent.putExtra("baseAPI_url", baseAPI_URL + "/physics/index.php");
                                intent.putExtra("baseCDN_url",baseCDN_URL + "/physics/");
                                startActivity(intent);
                            }
                        });
        PushDownAnim.setPushDownAnimTo(chemistry)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChapterWiseQuestions.this, FormulaBook.class);
                                // Same pattern as physics, with chemistry as the subject segment
                                // in both URLs.
                                intent.putExtra("baseAPI_url", baseAPI_URL + "/chemistry/index.php");
                                intent.putExtra("baseCDN_url",baseCDN_URL + "/chemistry/");
                                startActivity(intent);
                            }
                        });
        PushDownAnim.setPushDownAnimTo(maths)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChapterWiseQuestions.this, FormulaBook.class);
                                intent.putExtra("baseAPI_url", baseAPI_URL + "/maths/index.php");
                                intent.putExtra("baseCDN_url",baseCDN_URL + "/maths/");
                                startActivity(intent);
                            }
                        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Home goes back the same way as the system Back button. The result of the superclass
            // call is still returned.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
