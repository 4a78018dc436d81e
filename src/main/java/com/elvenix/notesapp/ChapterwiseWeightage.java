/*
 * Shows five exam cards (JEE Mains, JEE Advanced, WBJEE, UPSEE/UPTU and MHT CET), and each opens
 * FormulaBook with the incoming base API and CDN URLs extended by that exam's folder. The extras
 * arrive in the launching intent, are read once in onCreate and are captured by all five
 * listeners, so every card shares the same base. Two banners load from one ad request, and the
 * toolbar home button goes back.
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

public class ChapterwiseWeightage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapterwise_weightage);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator((R.drawable.ic_baseline_arrow_back_24));

        Intent intent = getIntent();
        // These are the base URLs from the caller. If either extra is absent it is null, and the
        // concatenation below turns it into the text "null".
        String baseAPI_URL= intent.getStringExtra("baseAPI_url");
        String baseCDN_URL= intent.getStringExtra("baseCDN_url");



        // The five cards map one to one onto the five listeners below, in this order.
        CardView jeeMains, jeeAdvanced, wbjee, upseeUptu, mhtCet;
        jeeMains = findViewById(R.id.JEE_Mains_chapterwise_weightage);
        jeeAdvanced = findViewById(R.id.JEE_Advanced_chapterwise_weightage);
        wbjee = findViewById(R.id.WBJEE_chapterwise_weightage);
        upseeUptu = findViewById(R.id.UPSEE_UPTU_chapterwise_weightage);
        mhtCet = findViewById(R.id.MHT_CET_chapterwise_weightage);

        // banner ad
        AdView mAdView1 = findViewById(R.id.ad_view1);
        AdView mAdView2 = findViewById(R.id.ad_view2);

        // Initialized with this activity as context and the app id from string resources, before
        // the banners request ads.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Both banners use the same request built just above.
        mAdView1.loadAd(adRequest);
        mAdView2.loadAd(adRequest);

        // Each card shrinks by a fixed 3 dp while pressed. The five blocks differ only in the path
        // segment.
        PushDownAnim.setPushDownAnimTo(jeeMains)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChapterwiseWeightage.this, FormulaBook.class);
                                // Example: with a base API URL of X this opens
                                // X/jee-mains/index.php, and a base CDN URL of Y becomes
                                // Y/jee-mains/.
                                intent.putExtra("baseAPI_url",baseAPI_URL + "/jee-mains/index.php");
                                intent.putExtra("baseCDN_url",baseCDN_URL + "/jee-mains/");
                                startActivity(intent);
                            }
                        });
        PushDownAnim.setPushDownAnimTo(jeeAdvanced)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChapterwiseWeightage.this, FormulaBook.class);
                                // The advanced exam uses the jee-advanced segment, kept separate
                                // from jee-mains.
                                intent.putExtra("baseAPI_url",baseAPI_URL + "/jee-advanced/index.php");
                                intent.putExtra("baseCDN_url",baseCDN_URL + "/jee-advanced/");
                                startActivity(intent);
                            }
                        });
        PushDownAnim.setPushDownAnimTo(wbjee)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChapterwiseWeightage.this, FormulaBook.class);
                                // WBJEE uses the wbjee segment for both the index script and the
                                // CDN folder.
                                intent.putExtra("baseAPI_url",baseAPI_URL + "/wbjee/index.php");
                                intent.putExtra("baseCDN_url",baseCDN_URL + "/wbjee/");
                                startActivity(intent);
                            }
                        });
        PushDownAnim.setPushDownAnimTo(upseeUptu)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChapterwiseWeightage.this, FormulaBook.class);
                                // The segment here is upsee alone, although the card id names both
                                // UPSEE and UPTU.
                                intent.putExtra("baseAPI_url",baseAPI_URL + "/upsee/index.php");
                                intent.putExtra("baseCDN_url",baseCDN_URL + "/upsee/");
                                startActivity(intent);
                            }
                        });
        PushDownAnim.setPushDownAnimTo(mhtCet)
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChapterwiseWeightage.this, FormulaBook.class);
                                // The MHT CET folder is written mht-cet, hyphenated like the
                                // others.
                                intent.putExtra("baseAPI_url",baseAPI_URL + "/mht-cet/index.php");
                                intent.putExtra("baseCDN_url",baseCDN_URL + "/mht-cet/");
                                startActivity(intent);
                            }
                        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes back like the system Back button. The superclass result is still returned, not
        // true.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
