/*
 * Builds a COMEDK college-prediction query from a typed rank and two spinner choices, and passes
 * it to CollegePredictorDisplay. The SQL string travels through the "sharedPreference" store under
 * key "QUERY", not in the intent. The intent carries "Type" = "ComedK2.db" and the branch column
 * name as "Branch". The display screen runs the saved query on that database and reads the closing
 * rank from the column named by "Branch". The branch name must therefore match a column of Sheet1
 * in both places.
 */
package com.elvenix.notesapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

public class CollegePredictorComedk extends AppCompatActivity {
    private EditText rankEt;
    /**
     * Spinner listeners record labels here, but the click handler reads the current selection
     * itself when it builds the query.
     */
    Spinner categorySpinner, branchSpinner;
    private AdView adView1, adView2;
    String category, branch;
    Button viewResults;

    SharedPreferences sharedPreferences;
    /**
     * Must equal the store name CollegePredictorDisplay reads, or that screen finds no query.
     */
    public static final String SHARED_PREFS = "sharedPreference";
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_predictor_comedk);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        adView1 = findViewById(R.id.ad_view1);
        adView2 = findViewById(R.id.ad_view2);
        MobileAds.initialize(this, getString(R.string.admob_app_id));


        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The same request object is reused for both banners.
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);
        rankEt = findViewById(R.id.rankInput);
        categorySpinner = findViewById(R.id.category);
        branchSpinner = findViewById(R.id.branch);
        viewResults = findViewById(R.id.showResults);
        // Keeps category in step with the spinner; the click handler still overwrites it from the
        // selection.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                category = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                branch = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Validates the rank, maps the branch label to a column name, builds and saves the query,
        // then opens the display screen.
        viewResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim() never returns null, so only the isEmpty test decides. A rank outside the
                // int range marks the field instead of opening a screen.
                if (rankEt.getText().toString().trim() != null && !rankEt.getText().toString().trim().isEmpty()) {
                    int guessRank;
                    try {
                        // Input such as "12abc" throws here, the field shows "Invalid Rank", and
                        // nothing is saved. A negative number parses and goes through.
                        guessRank = Integer.parseInt(rankEt.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        rankEt.setError("Invalid Rank");
                        return;
                    }

                    // The selected label is placed between single quotes in the SQL as it is.
                    category = categorySpinner.getSelectedItem().toString();

                    // Local branch hides the field of the same name. If no label below matches, it
                    // stays "" and the query has an empty column name, so the display screen's
                    // query fails and it shows its error toast.
                    String branch = "";
                    // matches needs the whole label to match as a regex. Spaces and "&" are
                    // literal, so only the parentheses in the two SC labels need escaping. Each
                    // test is separate, and since the labels differ, at most one assigns. The
                    // mapping turns spaces into "_" and "&" into "and". For example "Computer
                    // Science & Engineering" becomes "Computer_Science_and_Engineering", and
                    // "CSE(SC)" becomes "CSE_SC_".
                    if (branchSpinner.getSelectedItem().toString().matches("Aeronautical Engineering")) {
                        branch = "Aeronautical_Engineering";
                    }
                    if (branchSpinner.getSelectedItem().toString().matches("Aerospace Engineering")) {
                        branch = "Aerospace_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("Automobile Engineering")) {
                        branch = "Automobile_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("BioTechnology")) {
                        branch = "BioTechnology";
                    }if (branchSpinner.getSelectedItem().toString().matches("Bio Medical Engineering")) {
                        branch = "Bio_Medical_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("Chemical Engineering")) {
                        branch = "Chemical_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("Computer Science & Engineering")) {
                        branch = "Computer_Science_and_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("CSE\\(SC\\)")) {
                        branch = "CSE_SC_";
                    }if (branchSpinner.getSelectedItem().toString().matches("Construction Technology & Management")) {
                        branch = "Construction_Technology_and_Management";
                    }if (branchSpinner.getSelectedItem().toString().matches("Civil Engineering")) {
                        branch = "Civil_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("Electronics & Communication Engineering")) {
                        branch = "Electronics_and_Communication_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("ECE\\(SC\\)")) {
                        branch = "ECE_SC_";
                    }if (branchSpinner.getSelectedItem().toString().matches("Electrical & Electronics Engineering")) {
                        branch = "Electrical_and_Electronics_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("Electronics & Instrumentation Engineering")) {
                        branch = "Electronics_and_Instrumentation_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("Industrial Engineering and Management")) {
                        branch = "Industrial_Engineering_and_Management";
                    }if (branchSpinner.getSelectedItem().toString().matches("Information Science & Engineering")) {
                        branch = "Information_Science_and_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("Mechanical Engineering")) {
                        branch = "Mechanical_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("Medical Electronics Engineering")) {
                        branch = "Medical_Electronics_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("Mechatronics Engineering")) {
                        branch = "Mechatronics_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("Telecommunication Engineering")) {
                        branch = "Telecommunication_Engineering";
                    }if (branchSpinner.getSelectedItem().toString().matches("Textile Technology")) {
                        branch = "Textile_Technology";
                    }

                    // The branch column holds closing ranks, so the query lists colleges whose
                    // closing rank is at or above the entered rank, lowest first. Example:
                    // category "C", branch "Civil_Engineering", rank 5000 give "... where
                    // category='C' and Civil_Engineering>=5000 order by Civil_Engineering".
                    String query = "select institutionName, " + branch + " from 'Sheet1' where category='" + category + "' and " + branch + ">=" + guessRank + "  order by " + branch ;
                    Log.i("COLLEGEPREDICTOR", "" + query);
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so the display screen started below already sees the new QUERY.
                    editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                    editor.putString("QUERY", query);
                    editor.apply();

                    Intent intent = new Intent(CollegePredictorComedk.this, CollegePredictorDisplay.class);
                    // Type makes the display screen open ComedK2.db and use its ComedK row format.
                    // Branch names the column it reads for each row's closing rank.
                    intent.putExtra("Type", "ComedK2.db");
                    intent.putExtra("Branch", branch);
                    intent.putExtra("ClosingRank", branch);
                    startActivity(intent);
                } else {
                    // Empty or blank input shows "Rank Missing" and opens nothing.
                    rankEt.setFocusable(true);
                    rankEt.setError("Rank Missing");
                }

            }
        });
    }

    /**
     * Adds the menu_reset items to the toolbar. Only the home arrow is handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_reset, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow behaves like the system back key.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
