/*
 * Turns a JEE Main paper 2 rank and filter choices into a SQL query on "JeeBarch.db" and opens
 * CollegePredictorDisplay, passing the query through the "QUERY" preference. Listeners cache
 * category, round, gender and collegeType. The click reads the home state directly from its
 * spinner, validates the rank, chooses a table by round and builds the query. It follows the paper
 * 1 screen but has no branch filter and fills the college-type spinner in code with only NIT and
 * GFTI. It also does not override onBackPressed.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

public class CollegePredictorJeePaper2 extends AppCompatActivity {
    /**
     * Shared with the other predictor screens, so whichever of them ran last leaves its query
     * under "QUERY".
     */
    public static final String SHARED_PREFS = "sharedPreference";
    private AdView adView1, adView2;
    private Button showResults;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * collegeType is the chosen type, or for "ALL" both pre-joined with "','", so the query gets
     * IN ('NIT','GFTI').
     */
    private String category,gender,round,collegeType="NIT\',\'GFTI",quota;
    private EditText rankEt;
    private Spinner stateSpinner,categorySpinner,quotaSpinner,roundSpinner,genderSpinner,collegeTypeSpinner;
    private TextView rankType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_predictor_jee_paper2);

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
        stateSpinner=findViewById(R.id.home_state);
        categorySpinner=findViewById(R.id.category);
        roundSpinner=findViewById(R.id.round);
        genderSpinner=findViewById(R.id.gender);
        collegeTypeSpinner=findViewById(R.id.collegeType);
        showResults=findViewById(R.id.showResults);
        rankType=findViewById(R.id.rankType);

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                category=adapterView.getItemAtPosition(i).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Relabels the rank hint only: Round 6 asks for a category rank and the two CSAB rounds
        // for an all-India rank, while other text leaves it unchanged.
        roundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                round=adapterView.getItemAtPosition(i).toString();
                if(round.matches("Round 6")){
                    rankType.setText("(Category Rank)");
                }
                else if(round.matches("CSAB-1")){
                    rankType.setText("(All India Rank)");
                }
                else if(round.matches("CSAB-2")){
                    rankType.setText("(All India Rank)");
                }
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
        // The list is built here with "ALL" first, so the initial selection maps to the pre-joined
        // pair and both types are queried until the user narrows it.
        String[] items = new String[]{"ALL","NIT","GFTI"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
        collegeTypeSpinner.setAdapter(adapter);
        collegeTypeSpinner.setSelected(true);
        collegeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                collegeType=adapterView.getItemAtPosition(i).toString();
                if(collegeType.matches("ALL")){
                    collegeType="NIT\',\'GFTI";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        showResults.setOnClickListener(view -> {
            String sql="";
            // Trimmed text that is empty counts as missing; anything that does not parse as an
            // int, such as "12k", is flagged as invalid and stops the click.
            if(rankEt.getText().toString().trim()!=null && !rankEt.getText().toString().trim().isEmpty()){
                int rank;
                try {
                    rank=Integer.parseInt(rankEt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    rankEt.setError("Invalid Rank");
                    return;
                }
                // each round is stored in its own table
                String table="";
                // Round 6 maps to Sheet1, CSAB-1 to Sheet2 and CSAB-2 to Sheet3; any other round
                // leaves table as an empty string.
                if(round.matches("Round 6")){
                    table="Sheet1";
                }
                else if(round.matches("CSAB-1")){
                    table="Sheet2";
                }
                else if(round.matches("CSAB-2")){
                    table="Sheet3";
                }
                String stateS=stateSpinner.getSelectedItem().toString();
                // The placeholder entry is rejected because the state test in the query needs a
                // real state.
                if (stateS.matches("Choose State")){
                    Toast.makeText(this, "Select state", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no subBranch condition, every branch is listed. With rank 800, a seat
                // closing at 950 is kept and one at 700 is not. HS rows match only the chosen
                // state, AI and OS rows match only other states, and rows are ordered by numeric
                // closing rank, lowest first.
                sql="select institutionName ,openingRank, branchName, allottedQuota, closingRank, type from "+table+" where category=\'"+category+"\' and type IN ("+"\'" +collegeType+ "\'" +") and seatPool=\'"+gender+"\' and CAST(closingRank AS BIGINT) >="+rank+" and ((state=\'"+stateS+"\' and allottedQuota=\'HS\') OR (allottedQuota IN (\'AI\',\'OS\') AND state <>\'"+stateS+"\')) order by CAST(closingRank AS BIGINT)";
                Log.i("COLLEGEPREDICTOR",""+sql);
                // apply() updates the in-memory preferences at once, so the display screen started
                // just after sees this query.
                editor=getSharedPreferences(SHARED_PREFS,MODE_PRIVATE).edit();
                editor.putString("QUERY",sql);
                editor.apply();
                Intent intent = new Intent(CollegePredictorJeePaper2.this, CollegePredictorDisplay.class);
                // Tells the display screen which database file holds the Sheet tables named above.
                intent.putExtra("Type", "JeeBarch.db");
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
        // Uses default back handling; unlike the paper 1 screen, no stored entries are cleared and
        // no selector is started explicitly.
        if(id==android.R.id.home){
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
