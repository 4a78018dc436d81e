/*
 * Offers three subject cards (physics, chemistry, maths), each of which opens FormulaBook at that
 * subject's folder under the base addresses passed in by the launcher. onCreate sets up the
 * toolbar arrow and two banner ads, then attaches click listeners that append a subject segment to
 * both bases and start FormulaBook.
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

public class Kota_ke_notes extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kota_ke_notes);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        Intent intent = getIntent();
        // Both bases come from the launching Intent, and each one is null if its key is absent.
        // They are final because the listeners below capture them.
        final String baseAPI_URL = intent.getStringExtra("baseAPI_url");
        final String baseCDN_URL = intent.getStringExtra("baseCDN_url");

        CardView physicsCard = findViewById(R.id.physics_kota_ke_notes_card);
        CardView chemistryCard = findViewById(R.id.chemistry_kota_ke_notes_card);
        CardView mathsCard = findViewById(R.id.maths_kota_ke_notes_card);

        AdView adView1 = findViewById(R.id.ad_view1);
        AdView adView2 = findViewById(R.id.ad_view2);

        // Initialization precedes the ad loads, and one request object serves both banners.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);

        // The press-shrink setting matches the other card screens, so the cards look and react the
        // same across the app.
        PushDownAnim.setPushDownAnimTo( physicsCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Kota_ke_notes.this, FormulaBook.class);
                        // Example: with bases <api> and <cdn>, the physics card sends
                        // <api>/physics/index.php and <cdn>/physics/.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/physics/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/physics/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( chemistryCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Kota_ke_notes.this, FormulaBook.class);
                        // The chemistry card uses the chemistry segment in both extras.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/chemistry/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/chemistry/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( mathsCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Kota_ke_notes.this, FormulaBook.class);
                        // The maths card uses the maths segment in both extras.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/maths/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/maths/");

                        startActivity(intent);
                    }
                });
    }

    /**
     * The up arrow calls onBackPressed to leave this screen; the superclass result is returned
     * whether or not home was tapped.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
