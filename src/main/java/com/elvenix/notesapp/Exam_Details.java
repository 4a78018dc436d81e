/*
 * Shows ten entrance exams as cards, and tapping a card opens FormulaBook for that exam. The
 * screen receives a base API URL and a base CDN URL as extras. For each card it appends an
 * exam-specific path: the API URL gets "/<path>/index.php" and the CDN URL gets "/<path>/". Both
 * bases are read once in onCreate and captured by every click listener, so all cards share them.
 * Two banner ads load when the screen is created.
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

public class Exam_Details extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        Intent intent = getIntent();
        // If either extra is absent, string concatenation turns null into the text "null", so the
        // JEE Mains card would then send "null/jee-mains/index.php".
        String baseAPI_URL=intent.getStringExtra("baseAPI_url");
        String baseCDN_URL=intent.getStringExtra("baseCDN_url");
        // Every card id below gets its own listener, so the layout must contain all ten; a missing
        // id gives null, and setting up its animation would fail.
        CardView JEE_mains = findViewById(R.id.JEE_Mains_exam_details);
        CardView JEE_advanced = findViewById(R.id.JEE_Advanced_exam_details);
        CardView MUOET = findViewById(R.id.MUOET_exam_details);
        CardView WBJEE = findViewById(R.id.WBJEE_exam_details);
        CardView UPSEE_UPTU = findViewById(R.id.UPSEE_UPTU_exam_details);
        CardView MHT_CET = findViewById(R.id.MHT_CET_exam_details);
        CardView BITSAT = findViewById(R.id.BITSAT_exam_details);
        CardView VITEEE = findViewById(R.id.VITEEE_UPTU_exam_details);
        CardView COMEDK = findViewById(R.id.COMEDK_UPTU_exam_details);
        CardView SRMEE = findViewById(R.id.SRMEE_exam_details);

        AdView adView1 = findViewById(R.id.ad_view1);
        AdView adView2 = findViewById(R.id.ad_view2);
        // One ad request is built and shared by both banners.
        MobileAds.initialize(this , getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);

        // PushDownAnim shrinks the card by a fixed 3 dp while it is pressed and passes the click
        // on to the listener given here.
        PushDownAnim.setPushDownAnimTo(JEE_mains).setScale(PushDownAnim.MODE_STATIC_DP, 3.0f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Intent is made on each tap, and inside this listener it hides the screen's
                // incoming intent. Example: with base API "A" and base CDN "C", this sends
                // "A/jee-mains/index.php" and "C/jee-mains/".
                Intent intent = new Intent(Exam_Details.this, FormulaBook.class);
                intent.putExtra("baseAPI_url",baseAPI_URL+"/jee-mains/index.php");
                intent.putExtra("baseCDN_url",baseCDN_URL+"/jee-mains/");
                startActivity(intent);
            }
        });
        PushDownAnim.setPushDownAnimTo(JEE_advanced).setScale(PushDownAnim.MODE_STATIC_DP, 3.0f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern with path jee-advanced, e.g. base "A" becomes
                // "A/jee-advanced/index.php".
                Intent intent = new Intent(Exam_Details.this, FormulaBook.class);
                intent.putExtra("baseAPI_url",baseAPI_URL+"/jee-advanced/index.php");
                intent.putExtra("baseCDN_url",baseCDN_URL+"/jee-advanced/");
                startActivity(intent);
            }
        });
        PushDownAnim.setPushDownAnimTo(MUOET).setScale(PushDownAnim.MODE_STATIC_DP, 3.0f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern with path muoet.
                Intent intent = new Intent(Exam_Details.this, FormulaBook.class);
                intent.putExtra("baseAPI_url",baseAPI_URL+"/muoet/index.php");
                intent.putExtra("baseCDN_url",baseCDN_URL+"/muoet/");
                startActivity(intent);
            }
        });
        PushDownAnim.setPushDownAnimTo(WBJEE).setScale(PushDownAnim.MODE_STATIC_DP, 3.0f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern with path wbjee.
                Intent intent = new Intent(Exam_Details.this, FormulaBook.class);
                intent.putExtra("baseAPI_url",baseAPI_URL+"/wbjee/index.php");
                intent.putExtra("baseCDN_url",baseCDN_URL+"/wbjee/");
                startActivity(intent);
            }
        });
        PushDownAnim.setPushDownAnimTo(UPSEE_UPTU).setScale(PushDownAnim.MODE_STATIC_DP, 3.0f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The UPSEE_UPTU card uses path upsee for both URLs.
                Intent intent = new Intent(Exam_Details.this, FormulaBook.class);
                intent.putExtra("baseAPI_url",baseAPI_URL+"/upsee/index.php");
                intent.putExtra("baseCDN_url",baseCDN_URL+"/upsee/");
                startActivity(intent);
            }
        });
        PushDownAnim.setPushDownAnimTo(MHT_CET).setScale(PushDownAnim.MODE_STATIC_DP, 3.0f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern with path mht-cet.
                Intent intent = new Intent(Exam_Details.this, FormulaBook.class);
                intent.putExtra("baseAPI_url",baseAPI_URL+"/mht-cet/index.php");
                intent.putExtra("baseCDN_url",baseCDN_URL+"/mht-cet/");
                startActivity(intent);
            }
        });
        PushDownAnim.setPushDownAnimTo(BITSAT).setScale(PushDownAnim.MODE_STATIC_DP, 3.0f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern with path bitsat.
                Intent intent = new Intent(Exam_Details.this, FormulaBook.class);
                intent.putExtra("baseAPI_url",baseAPI_URL+"/bitsat/index.php");
                intent.putExtra("baseCDN_url",baseCDN_URL+"/bitsat/");
                startActivity(intent);
            }
        });
        PushDownAnim.setPushDownAnimTo(VITEEE).setScale(PushDownAnim.MODE_STATIC_DP, 3.0f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The VITEEE card uses path viteee.
                Intent intent = new Intent(Exam_Details.this, FormulaBook.class);
                intent.putExtra("baseAPI_url",baseAPI_URL+"/viteee/index.php");
                intent.putExtra("baseCDN_url",baseCDN_URL+"/viteee/");
                startActivity(intent);
            }
        });
        PushDownAnim.setPushDownAnimTo(COMEDK).setScale(PushDownAnim.MODE_STATIC_DP, 3.0f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The COMEDK card uses path comedk.
                Intent intent = new Intent(Exam_Details.this, FormulaBook.class);
                intent.putExtra("baseAPI_url",baseAPI_URL+"/comedk/index.php");
                intent.putExtra("baseCDN_url",baseCDN_URL+"/comedk/");
                startActivity(intent);
            }
        });
        PushDownAnim.setPushDownAnimTo(SRMEE).setScale(PushDownAnim.MODE_STATIC_DP, 3.0f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SRMEE card uses path srmjee for both URLs.
                Intent intent = new Intent(Exam_Details.this, FormulaBook.class);
                intent.putExtra("baseAPI_url",baseAPI_URL+"/srmjee/index.php");
                intent.putExtra("baseCDN_url",baseCDN_URL+"/srmjee/");
                startActivity(intent);
            }
        });
    }

    /**
     * This screen inflates no menu of its own, so the Up arrow is the item handled here, and it
     * acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
