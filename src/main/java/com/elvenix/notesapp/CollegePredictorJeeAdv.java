/*
 * Turns a JEE Advanced rank, category, gender and branch into a query on table Sheet1 and opens
 * CollegePredictorDisplay with "JeeAdv.db" as its "Type" extra. The query is passed through the
 * "QUERY" preference. There is no round, state or college-type filter here. The click reads all
 * three spinners directly, so the values the listeners cached are overwritten before use.
 */
package com.elvenix.notesapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

public class CollegePredictorJeeAdv extends AppCompatActivity {
    /**
     * Same file name the other predictor screens use, so each of them writes its query to the same
     * "QUERY" entry.
     */
    public static final String SHARED_PREFS = "sharedPreference";
    private AdView adView1, adView2;
    private Button showResults;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private String category,gender;
    private EditText rankEt;
    private Spinner branchSpinner,categorySpinner,genderSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_predictor_jee_adv);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        adView1=findViewById(R.id.ad_view1);
        adView2=findViewById(R.id.ad_view2);
        MobileAds.initialize(this,getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);


        rankEt=findViewById(R.id.rankInput);
        categorySpinner=findViewById(R.id.category);
        genderSpinner=findViewById(R.id.gender);
        branchSpinner=findViewById(R.id.branch);
        showResults=findViewById(R.id.showResults);
        // category and gender are cached here as the picks change, but the click handler re-reads
        // both spinners before building the query.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                category=adapterView.getItemAtPosition(i).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                gender=adapterView.getItemAtPosition(i).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        showResults.setOnClickListener(view -> {
            String sql="";
            if(rankEt.getText().toString().trim()!=null && !rankEt.getText().toString().trim().isEmpty()){
                int rank;
                try {
                    // Non-numeric text, or a value beyond the int range, is flagged on the field
                    // and nothing is queried.
                    rank=Integer.parseInt(rankEt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    rankEt.setError("Invalid Rank");
                    return;
                }
                // Reading the selections at click time makes the query match what is on screen
                // even if no selection event has been delivered yet.
                category= categorySpinner.getSelectedItem().toString();
                String branchS= branchSpinner.getSelectedItem().toString();
                gender=genderSpinner.getSelectedItem().toString();
                // "ALL" expands to every branch name joined with "','"; unlike the paper 1 list,
                // it has no OTHER entry.
                if(branchS.matches("ALL")){
                    branchS="COMPUTER SCIENCE\',\'ELECTRONICS AND COMMUNICATION\',\'ELECTRICAL\',\'MECHANICAL\',\'AEROSPACE\',\'CHEMICAL\',\'CIVIL\',\'BIO AND FOOD\',\'METALLURGY\',\'CHEMISTRY\',\'PHYSICS\',\'MATH";
                }
                // DISTINCT drops repeated rows. closingRank is cast to BIGINT for a numeric
                // comparison; compared as text, "900" would sort after "1200". With rank 1500, a
                // seat closing at 1800 is kept and one closing at 1200 is not.
                sql="select DISTINCT * from Sheet1 where category=\'"+category+"\' and seatPool=\'"+gender+"\' AND subBranch IN ("+"\'" +branchS+"\'"+") and CAST(closingRank AS BIGINT)>="+rank+" order by CAST(closingRank AS BIGINT)";
                Log.i("COLLEGEPREDICTOR",""+sql);

                editor=getSharedPreferences(SHARED_PREFS,MODE_PRIVATE).edit();
                editor.putString("QUERY",sql);
                editor.apply();
                Intent intent = new Intent(CollegePredictorJeeAdv.this, CollegePredictorDisplay.class);
                // Selects the JEE Advanced database for the display screen.
                intent.putExtra("Type", "JeeAdv.db");
                startActivity(intent);
            }
            else{
                rankEt.setFocusable(true);
                rankEt.setError("Rank Missing");
            }

        });
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // There is no onBackPressed override here, so the toolbar arrow gets the default back
        // behaviour and nothing stored is cleared.
        if(id==android.R.id.home){
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
