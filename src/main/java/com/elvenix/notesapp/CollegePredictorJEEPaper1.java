/*
 * Turns a JEE Main paper 1 rank and a set of filter choices into one SQL query string and hands it
 * to CollegePredictorDisplay. Spinner listeners keep the category, gender, round and collegeType
 * fields current while the user picks. The show-results click combines those fields with the state
 * and branch spinners, checks the rank and picks a table by round. It then stores the query under
 * "QUERY" in the shared preference file and starts the display screen with "JeeBtech.db" as its
 * "Type" extra. The back key and the reset menu item both clear the stored state and branch
 * entries in that same file.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

public class CollegePredictorJEEPaper1 extends AppCompatActivity {
    /**
     * Preference file name; the query is written here for the display screen, and back and reset
     * clear the four keys below in the same file.
     */
    public static final String SHARED_PREFS = "sharedPreference";
    /**
     * Keys for stored state and branch selections; this class only resets them, to 0 and null, and
     * never reads them.
     */
    public static final String STATE_SIZE = "stateSize";
    public static final String STATE_LIST = "stateList";
    public static final String BRANCH_SIZE = "branchSize";
    public static final String BRANCH_LIST = "branchList";
    private AdView adView1, adView2;
    private Button showResults;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * collegeType holds the chosen type, or for "ALL" the three types joined with "','". Wrapping
     * it in single quotes at query time gives IN ('NIT','IIIT','GFTI').
     */
    private String category,gender,round,collegeType="NIT\',\'IIIT\',\'GFTI";
    private EditText rankEt;
    private Spinner branchSpinner,stateSpinner,categorySpinner,quotaSpinner,roundSpinner,genderSpinner,collegeTypeSpinner;
    private TextView rankType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_predictor_jee_paper1);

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
        branchSpinner=findViewById(R.id.branch);
        categorySpinner=findViewById(R.id.category);
        roundSpinner=findViewById(R.id.round);
        genderSpinner=findViewById(R.id.gender);
        collegeTypeSpinner=findViewById(R.id.collegeType);
        showResults=findViewById(R.id.showResults);
        rankType=findViewById(R.id.rankType);

        // A Spinner reports its initial position as a selection once laid out, so category holds
        // the first entry even if the user never opens this list.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                category=adapterView.getItemAtPosition(i).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Left empty because state and branch are read with getSelectedItem when the button is
        // pressed, not cached in fields.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Only relabels the rank hint: Round 6 asks for a category rank and both CSAB rounds for
        // an all-India rank, while any other round text leaves the label as it was. matches takes
        // a regex, but these literals hold no special characters, so it acts as an exact
        // comparison.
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
        collegeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                collegeType=adapterView.getItemAtPosition(i).toString();
                // Mapping "ALL" here means the click handler never needs to know whether one type
                // or all three were chosen; it always wraps collegeType in quotes inside IN (...).
                if(collegeType.matches("ALL")){
                    collegeType="NIT\',\'IIIT\',\'GFTI";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        showResults.setOnClickListener(view -> {
            String sql="";
            // The text is trimmed first, so input of only spaces counts as missing and goes to the
            // else branch.
            if(rankEt.getText().toString().trim()!=null && !rankEt.getText().toString().trim().isEmpty()){
                int rank;
                try {
                    // Letters, or a value past the int range such as 3000000000, throw here; the
                    // field is flagged and no query is built.
                    rank=Integer.parseInt(rankEt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    rankEt.setError("Invalid Rank");
                    return;
                }
                // each round is stored in its own table
                String table="";
                // Round 6 reads Sheet1, CSAB-1 reads Sheet2 and CSAB-2 reads Sheet3; a round
                // outside these three leaves table as an empty string.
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
                // "Choose State" is the placeholder entry; the home-state test in the query needs
                // a real state, so the click stops with a toast.
                if (stateS.matches("Choose State")){
                    Toast.makeText(this, "Select state", Toast.LENGTH_SHORT).show();
                    return;
                }
                String branchS= branchSpinner.getSelectedItem().toString();
                // Like collegeType, the "ALL" branch becomes every branch name joined with "','",
                // so the quotes added in the query turn it into a full IN list.
                if(branchS.matches("ALL")){
                    branchS="COMPUTER SCIENCE\',\'ELECTRONICS AND COMMUNICATION\',\'OTHER\',\'ELECTRICAL\',\'MECHANICAL\',\'AEROSPACE\',\'CHEMICAL\',\'CIVIL\',\'BIO AND FOOD\',\'METALLURGY\',\'CHEMISTRY\',\'PHYSICS\',\'MATH";
                }
                // Keeps rows whose closing rank is at or above the entered rank, so rank 4000
                // matches a seat closing at 4500 but not one closing at 3500; closingRank is cast
                // to BIGINT so it compares as a number. HS rows count only where state equals the
                // chosen state, and AI and OS rows count only where it differs. Results run from
                // the lowest closing rank up.
                sql="select institutionName ,openingRank, branchName, allottedQuota, closingRank, type from "+table+" where category=\'"+category+"\' and type IN ("+"\'" + collegeType + "\'" +") and seatPool=\'"+gender+"\' AND subBranch IN ("+"\'" +branchS+"\'"+") and CAST(closingRank AS BIGINT) >="+rank+" and ((state=\'"+stateS+"\' and allottedQuota=\'HS\') OR (allottedQuota IN (\'AI\',\'OS\') AND state <> \'"+stateS+"\')) order by CAST(closingRank AS BIGINT)";
                Log.i("COLLEGEPREDICTOR",""+sql);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the display screen started next already sees the new query.
                editor=getSharedPreferences(SHARED_PREFS,MODE_PRIVATE).edit();
                editor.putString("QUERY",sql);
                editor.apply();
                Intent intent = new Intent(CollegePredictorJEEPaper1.this, CollegePredictorDisplay.class);
                // Tells the display screen which database file to run the stored query against.
                intent.putExtra("Type", "JeeBtech.db");
                startActivity(intent);
            }
            else{
                rankEt.setFocusable(true);
                rankEt.setError("Rank Missing");
            }

        });
    }
    @Override
    public void onBackPressed() {
        sharedPreferences=getSharedPreferences(SHARED_PREFS,MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.putInt(BRANCH_SIZE,0);
        editor.putInt(STATE_SIZE,0);
        editor.putStringSet(BRANCH_LIST,null);
        editor.putStringSet(STATE_LIST,null);
        editor.apply();
        Intent intent = new Intent(this,CollegePredictorSelector.class);
        startActivity(intent);
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Calls the superclass back handling directly, so the toolbar arrow skips the override
        // above: the stored lists are not cleared and no selector screen is started.
        if(id==android.R.id.home){
            super.onBackPressed();
        }
        else if (id == R.id.reset) {
            sharedPreferences=getSharedPreferences(SHARED_PREFS,MODE_PRIVATE);
            editor=sharedPreferences.edit();
            editor.putInt(BRANCH_SIZE,0);
            editor.putInt(STATE_SIZE,0);
            editor.putStringSet(BRANCH_LIST,null);
            editor.putStringSet(STATE_LIST,null);
            editor.apply();
            // setSelection(0) fires each listener when the position changes, so category, round,
            // gender and collegeType return to their first entries' values; the state and branch
            // spinners keep their current choices.
            categorySpinner.setSelection(0);
            if (quotaSpinner != null) {
                quotaSpinner.setSelection(0);
            }
            roundSpinner.setSelection(0);
            collegeTypeSpinner.setSelection(0);
            rankEt.setText("");
            genderSpinner.setSelection(0);
        }
        return super.onOptionsItemSelected(item);
    }
}
