/*
 * Menu screen listing five predictors as cards; a tap on each card starts its own predictor
 * activity with a plain intent that carries no extras. It also loads one ad request into two
 * banner views. The toolbar arrow falls back to default back handling.
 */
package com.elvenix.notesapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.Objects;

public class CollegePredictorSelector extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_predictor_selector);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        CardView jeeMain1 = findViewById(R.id.jee_main_1);
        CardView jeeMain2 = findViewById(R.id.jee_main_2);
        CardView jeeAdvanced = findViewById(R.id.jee_advanced);
        CardView wbJee = findViewById(R.id.wbjee);
        CardView comedk = findViewById(R.id.comedk);
        AdView adView1=findViewById(R.id.ad_view1);
        AdView adView2=findViewById(R.id.ad_view2);
        // MobileAds is initialized before the first loadAd call, and the same AdRequest serves
        // both banners.
        MobileAds.initialize(this,getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);
        // PushDownAnim shrinks the card by a fixed 3 dp while it is pressed (MODE_STATIC_DP) and
        // forwards the click to the listener, which opens the JEE Main paper 1 predictor.
        PushDownAnim.setPushDownAnimTo(jeeMain1).setScale(PushDownAnim.MODE_STATIC_DP, 3f).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CollegePredictorSelector.this, CollegePredictorJEEPaper1.class);
                        startActivity(intent);
                    }
                }
        );
        // Same press effect; opens the JEE Main paper 2 predictor.
        PushDownAnim.setPushDownAnimTo(jeeMain2).setScale(PushDownAnim.MODE_STATIC_DP, 3f).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CollegePredictorSelector.this, CollegePredictorJeePaper2.class);
                        startActivity(intent);
                    }
                }
        );
        // Same press effect; opens the JEE Advanced predictor.
        PushDownAnim.setPushDownAnimTo(jeeAdvanced).setScale(PushDownAnim.MODE_STATIC_DP, 3f).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CollegePredictorSelector.this, CollegePredictorJeeAdv.class);
                        startActivity(intent);
                    }
                }
        );
        // Same press effect and launch pattern for the WBJEE card.
        PushDownAnim.setPushDownAnimTo(wbJee).setScale(PushDownAnim.MODE_STATIC_DP, 3f).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CollegePredictorSelector.this, CollegePredictorWBJEE.class);
                        startActivity(intent);
                    }
                }
        );
        // Same press effect and launch pattern for the COMEDK card.
        PushDownAnim.setPushDownAnimTo(comedk).setScale(PushDownAnim.MODE_STATIC_DP, 3f).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CollegePredictorSelector.this, CollegePredictorComedk.class);
                        startActivity(intent);
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The arrow calls the superclass back handling directly; with no override here, that
        // leaves this screen just as the back key does.
        if(id==android.R.id.home){
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
