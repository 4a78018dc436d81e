/*
 * Runs the SQL text that a predictor screen saved under "QUERY" in the "sharedPreference" store,
 * against the database named by the "Type" extra. It shows one text entry per result row in a
 * list. How a row is formatted depends on Type: the JEE types read branchName and closingRank,
 * ComedK reads the column named by the "Branch" extra, and WBJEE reads the column named by the
 * "Quota" extra. The caller must save the query before starting this screen and pass a Type that
 * matches the database the query was written for. An interstitial loads at start and shows itself
 * when ready.
 */
package com.elvenix.notesapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Objects;

public class CollegePredictorDisplay extends AppCompatActivity {
    /**
     * Holds the formatted rows and feeds the list view.
     */
    private ArrayAdapter<String> adapter;
    private InterstitialAd mInterstitialAd;
    /**
     * Default database, replaced only when Type matches one of the five known file names; a
     * missing or unknown Type keeps this value.
     */
    String DB_NAME="JeeBarch.db";
    DataBaseHelper myDBHelper;
    /**
     * Must equal the store name the predictor screens write to.
     */
    public static final String SHARED_PREFS = "sharedPreference";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_predictor_display);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        Intent intent = getIntent();
                // Without this null check, calling matches on a missing Type would throw before
                // any database is chosen.
                if (intent.getStringExtra("Type") != null) {
                    if (intent.getStringExtra("Type").matches("JeeBtech.db")) {
                        DB_NAME = "JeeBtech.db";

                    } else if (intent.getStringExtra("Type").matches("JeeBarch.db")) {
                        DB_NAME = "JeeBarch.db";

                    } else if (intent.getStringExtra("Type").matches("JeeAdv.db")) {
                        DB_NAME = "JeeAdv.db";

                    } else if (intent.getStringExtra("Type").matches("Wbjee2.db")) {
                        DB_NAME = "Wbjee2.db";

                    } else if (intent.getStringExtra("Type").matches("ComedK2.db")) {
                        DB_NAME = "ComedK2.db";

                    }
                }


        // Shows the interstitial the moment it loads.
        mInterstitialAd.setAdListener(new AdListener () {
            @Override
            public void onAdLoaded() {
                Log.d("AD ","LOADED");
                mInterstitialAd.show();
            }
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("AD ","FAILED");
            }
        });


        ListView collegePredictorDisPlay= findViewById(R.id.collegeDisplay);
        ArrayList<String> list= new ArrayList<>();

        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        // Reads the last saved query; "" is returned if none was ever stored.
        String queryReceived = sharedPreferences.getString("QUERY","");
        try {
        myDBHelper = new DataBaseHelper(this, DB_NAME);
            SQLiteDatabase db=myDBHelper.getReadableDatabase();
            Log.d("query", queryReceived);
            Log.d("query_db",DB_NAME);

            // No bind arguments are passed because every value is already part of the query text.
            Cursor cursor= db.rawQuery(queryReceived, null);
            // Zero rows change the title and show a toast; the list stays empty.
            if(cursor.getCount()==0){
                getSupportActionBar().setTitle("No colleges found");
                Toast.makeText(this, "No colleges found ", Toast.LENGTH_SHORT).show();
            }else {
                if (cursor.moveToFirst()) {
                    do {
                        // Every query is expected to return an institutionName column. If Type is
                        // missing, matches below throws on null, the catch shows its toast, and
                        // the list stays empty.
                        String collegeName = cursor.getString(cursor.getColumnIndex("institutionName"));

                        //JEE MAIN BTECH
                        if (intent.getStringExtra("Type").matches("JeeBtech.db")) {
                            // JEE Main B.Tech rows also need branchName, type, closingRank and
                            // allottedQuota columns.
                            String branch = cursor.getString(cursor.getColumnIndex("branchName"));
                            String closingRank = cursor.getString(cursor.getColumnIndex("closingRank"));
                            String openingRank = cursor.getString(cursor.getColumnIndex("openingRank"));
                            list.add(collegeName + "\n\nBranch : " + branch + "\nCollege Type : " + cursor.getString(cursor.getColumnIndex("type")) + "\nClosing Rank : " + closingRank + "\nAlloted Quota : " + cursor.getString(cursor.getColumnIndex("allottedQuota")));
                        }
                        //JEE MAIN BARCH
                        if (intent.getStringExtra("Type").matches("JeeBarch.db")) {
                            // This if starts a new chain separate from the B.Tech check above.
                            // Type can match only one name, so each row is still formatted once.
                            String branch = cursor.getString(cursor.getColumnIndex("branchName"));
                            String closingRank = cursor.getString(cursor.getColumnIndex("closingRank"));
                            String openingRank = cursor.getString(cursor.getColumnIndex("openingRank"));
                            list.add(collegeName + "\n\nBranch : " + branch + "\nCollege Type : " + cursor.getString(cursor.getColumnIndex("type")) + "\nClosing Rank : " + closingRank + "\nAlloted Quota : " + cursor.getString(cursor.getColumnIndex("allottedQuota")));
                        }
                        //JEE ADVANCED
                        else if (intent.getStringExtra("Type").matches("JeeAdv.db")) {
                            // JEE Advanced rows show only branch and closing rank.
                            String branch = cursor.getString(cursor.getColumnIndex("branchName"));
                            String closingRank = cursor.getString(cursor.getColumnIndex("closingRank"));
                            String openingRank = cursor.getString(cursor.getColumnIndex("openingRank"));
                            list.add(collegeName + "\n\nBranch : " + branch + "\nClosing Rank : " + closingRank);
                        }
                        //COMEDK
                        else if (intent.getStringExtra("Type").matches("ComedK2.db")) {


                           // With no Branch extra, ComedK rows are skipped without notice. The
                           // extra is both the column to read and the shown label, so
                           // "Civil_Engineering" is shown as "Civil Engineering".
                           if(getIntent().getStringExtra("Branch")!=null){
                               String branch = getIntent().getStringExtra("Branch");
                               String closingRank = cursor.getString(cursor.getColumnIndex(branch));
                               list.add(collegeName + "\n\nBranch : " + branch.replaceAll("_"," ") + "\nClosing Rank : " + closingRank);
                           }

                        }
                        //WBJEE
                        else if (intent.getStringExtra("Type").matches("Wbjee2.db")) {
                            // Quota names the column holding the closing rank; with no Quota
                            // extra, WBJEE rows are skipped.
                            if(getIntent().getStringExtra("Quota")!=null) {
                                String quota_colName = getIntent().getStringExtra("Quota");
                                String branch = cursor.getString(cursor.getColumnIndex("branchName"));
                                String closingRank = cursor.getString(cursor.getColumnIndex(quota_colName));
                                list.add(collegeName + "\n\nBranch : " + branch.replaceAll("_"," ") + "\nClosing Rank : " + closingRank);
                            }


                        }

                    } while (cursor.moveToNext());
                }
            }
            // Closed after the last row is read, before the list is built.
            cursor.close();

        } catch (Exception e){
            // Failures are logged and told to the user. Rows collected before the failure are
            // still shown.
            Log.i("COLLEGE_PREDICTOR_ERROR", "Error : "+e);
            Toast.makeText(this, "Could not load all colleges", Toast.LENGTH_SHORT).show();

        }

        // This ArrayAdapter constructor needs collegeitem to be a layout whose root is a TextView.
        // The adapter is built after the try block, so it runs on every path.
        adapter= new ArrayAdapter<>(this, R.layout.collegeitem,list);
        collegePredictorDisPlay.setAdapter(adapter);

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
