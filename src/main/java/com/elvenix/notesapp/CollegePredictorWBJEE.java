/*
 * Collects a rank, an exam mode and a reservation category, and turns them into a SQL select text
 * that it hands to CollegePredictorDisplay. Choosing a mode refills the category spinner, so the
 * category list matches the mode before any search. On the button press the rank is parsed, the
 * mode picks the table and the category picks the column. The query goes into the
 * "sharedPreference" file under "QUERY", while the database name and the column travel as intent
 * extras.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

public class CollegePredictorWBJEE extends AppCompatActivity {
    private Spinner categorySpinner , modeSpinner;
    private Button showResults;
    private EditText rankEt;
    SharedPreferences.Editor editor;
    /**
     * Name of the private preference file the query is written to; it is public so other classes
     * can open the same file.
     */
    public static final String SHARED_PREFS = "sharedPreference";
    SharedPreferences sharedPreferences;
    private AdView adView1 , adView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_predictor_w_b_j_e_e);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        adView1 = findViewById(R.id.ad_view1);
        adView2 = findViewById(R.id.ad_view2);
        MobileAds.initialize(this , getString(R.string.admob_app_id));
        // One ad request is built and reused for both banners.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);

        rankEt = findViewById(R.id.rankInput);
        categorySpinner = findViewById(R.id.category);
        modeSpinner = findViewById(R.id.mode);
        showResults = findViewById(R.id.showResults);

        // A Spinner also reports its initial selection once laid out, so this fills the category
        // spinner on first display, not only when the user changes mode.
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] allCategory = new String[]{"OP","OPPH","SC","SCPH","ST","STPH","OBC-A","OBC-B","OBC-B(PWD)","TFW"};
                String[] jeeCategory = new String[]{"OP"};
                ArrayAdapter<String> allCatAdapter = new ArrayAdapter<String>(CollegePredictorWBJEE.this,
                        android.R.layout.simple_spinner_dropdown_item, allCategory);
                ArrayAdapter<String> jeeCatAdapter = new ArrayAdapter<String>(CollegePredictorWBJEE.this,
                        android.R.layout.simple_spinner_dropdown_item, jeeCategory);
                // matches needs the whole text to match, so only the exact item "JEE-Mains" limits
                // the categories to OP; any other mode gets all ten labels.
                if (modeSpinner.getSelectedItem().toString().matches("JEE-Mains")) {
                    categorySpinner.setAdapter(jeeCatAdapter);
                } else{
                    categorySpinner.setAdapter(allCatAdapter);
                }
                categorySpinner.setSelected(true);
                // Resetting to the first entry (OP) means a category from the previous list is
                // never left selected.
                categorySpinner.setSelection(0);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        showResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = "";
                int rank;
                String table = "" , column = "";
                // An empty or all-space rank marks the field with an error and stops here; nothing
                // is stored and no screen is started.
                if (rankEt.getText().toString().trim() == null || rankEt.getText().toString().trim().isEmpty()) {
                    rankEt.setFocusable(true);
                    rankEt.setError("Rank Missing");
                }
                else {
                    // Non-numeric or out-of-int-range text, such as "12a" or "99999999999", throws
                    // here, shows an error and returns.
                    try {
                        rank = Integer.parseInt(rankEt.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        rankEt.setError("Invalid Rank");
                        return;
                    }
                    String category = categorySpinner.getSelectedItem().toString();
                    String selectedCourse = modeSpinner.getSelectedItem().toString();
                    // The mode picks the table: JEE-Mains reads Sheet2 and every other mode reads
                    // Sheet1.
                    table = selectedCourse.matches("JEE-Mains")?"Sheet2":"Sheet1";

                    // Each category label maps to a lower-case column name with dashes and
                    // brackets turned into underscores, e.g. OBC-A becomes obc_a.
                    if(categorySpinner.getSelectedItem().toString().matches("OP")) {
                        column = "op";
                    }
                    else if(categorySpinner.getSelectedItem().toString().matches("OPPH")) {
                        column = "opph";
                    }
                    else if(categorySpinner.getSelectedItem().toString().matches("SC")) {
                        column = "sc";
                    }
                    else if(categorySpinner.getSelectedItem().toString().matches("SCPH")) {
                        column = "scph";
                    }
                    else if(categorySpinner.getSelectedItem().toString().matches("ST")) {
                        column = "st";
                    }
                    else if(categorySpinner.getSelectedItem().toString().matches("STPH")) {
                        column = "stph";
                    }
                    else if(categorySpinner.getSelectedItem().toString().matches("OBC-A")) {
                        column = "obc_a";
                    }
                    else if(categorySpinner.getSelectedItem().toString().equals("OBC-A(PWD)")) {
                        column = "obc_a_pwd";
                    }
                    else if(categorySpinner.getSelectedItem().toString().matches("OBC-B")) {
                        column = "obc_b";
                    }
                    else if(categorySpinner.getSelectedItem().toString().equals("OBC-B(PWD)")) {
                        column = "obc_b_pwd";
                    }
                    else if(categorySpinner.getSelectedItem().toString().matches("TFW")) {
                        column = "tfw";
                    }
                    // Worked example: rank 1500, category SC and mode JEE-Mains give select
                    // institutionName , branchName,sc from Sheet2 where sc >=1500 order by sc,
                    // which means rows whose value in that column is at or above the rank,
                    // smallest first.
                    query = "select institutionName , branchName,"+column+" from "+table+" where "+column+" >=" + rank + "  order by " + column;
                    Log.i("COLLEGEPREDICTOR", "" + query);
                    // apply writes to disk in the background, but the in-memory preferences change
                    // at once, so a screen reading the same file in this process sees the new
                    // query.
                    editor = CollegePredictorWBJEE.this.getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                    editor.putString("QUERY", query);
                    editor.apply();
                    Intent intent = new Intent(CollegePredictorWBJEE.this, CollegePredictorDisplay.class);
                    // Only the database name and the chosen column go with the intent; the query
                    // itself travels only through preferences.
                    intent.putExtra("Type","Wbjee2.db");
                    intent.putExtra("Quota",column);
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow acts as back and closes this screen.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
