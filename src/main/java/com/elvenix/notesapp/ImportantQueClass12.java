/*
 * Lists six class 12 subject cards, each of which opens FormulaBook aimed at that subject's
 * important-questions folder. onCreate takes the API and CDN bases from the launching Intent, adds
 * the toolbar back arrow and loads two banner ads. It then gives each card a click listener that
 * appends a fixed subject segment to both bases and starts FormulaBook with them.
 * onOptionsItemSelected turns the up arrow into Back.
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

public class ImportantQueClass12 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_que_class12);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The null check only guards the first call; the next two lines reuse the bar just
        // installed from the toolbar.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        Intent intent = getIntent();
        // A missing extra comes back as null, so every URL built below would begin with the word
        // null. Marking both strings final lets the listeners capture them.
        final String baseAPI_URL = intent.getStringExtra("baseAPI_url");
        final String baseCDN_URL = intent.getStringExtra("baseCDN_url");

        // The six card ids come from activity_important_que_class12, so renaming an id there
        // requires changing it here too.
        CardView physicsCard = findViewById(R.id.physics_Important_questions_class_12);
        CardView chemistryCard = findViewById(R.id.chemistry_Important_questions_class_12);
        CardView mathsCard = findViewById(R.id.maths_Important_questions_class_12);
        CardView biologyCard = findViewById(R.id.biology_Important_questions_class_12);
        CardView englishCard = findViewById(R.id.english_Important_questions_class_12);
        CardView peCard = findViewById(R.id.physical_education_questions_class_12);

        AdView adView1 = findViewById(R.id.ad_view1);
        AdView adView2 = findViewById(R.id.ad_view2);

        // Initialization runs before the two loadAd calls that follow, and it runs again each time
        // this screen is created.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // Both banners receive the same request instance.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);

        PushDownAnim.setPushDownAnimTo( physicsCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike FreeTests, the Intent is built from this activity's own context.
                        Intent intent = new Intent(ImportantQueClass12.this, FormulaBook.class);
                        // Worked example: with bases <api> and <cdn>, the physics card sends
                        // <api>/physics/index.php and <cdn>/physics/ to FormulaBook.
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
                        Intent intent = new Intent(ImportantQueClass12.this, FormulaBook.class);
                        // The chemistry card follows the same pattern with the chemistry segment.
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
                        Intent intent = new Intent(ImportantQueClass12.this, FormulaBook.class);
                        // The maths card uses the maths segment in both extras.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/maths/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/maths/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( biologyCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ImportantQueClass12.this, FormulaBook.class);
                        // The biology card uses the biology segment in both extras.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/biology/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/biology/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( englishCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ImportantQueClass12.this, FormulaBook.class);
                        // The english card uses the english segment in both extras.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/english/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/english/");

                        startActivity(intent);
                    }
                });

        PushDownAnim.setPushDownAnimTo( peCard )
                .setScale(PushDownAnim.MODE_STATIC_DP, 3f)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ImportantQueClass12.this, FormulaBook.class);
                        // This is the only segment on this screen with a hyphen,
                        // physical-education, and both extras must use the same spelling.
                        intent.putExtra("baseAPI_url", baseAPI_URL + "/physical-education/index.php");
                        intent.putExtra("baseCDN_url", baseCDN_URL + "/physical-education/");

                        startActivity(intent);
                    }
                });

    }

    /**
     * Only android.R.id.home is acted on, by closing this screen like Back. The superclass result
     * is still returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
