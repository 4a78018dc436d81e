/*
 * Shows the stored details and a photo of one college, named by the "selectedCollegeName" intent
 * extra. onCreate sets up a toolbar with a back arrow and binds the views in findViews. It then
 * fills them from one row of the topcolleges table through showColleges, loads two banners and an
 * interstitial, and fetches the photo. findViews must run before showColleges, because
 * showColleges writes into the fields findViews assigns. The cut-off button opens
 * CollegePredictorJEEPaper1.
 */
package com.elvenix.notesapp;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class CollegeItemDetails extends AppCompatActivity {
    private ImageView collegePic;
    /**
     * Database file that showColleges opens through DataBaseHelper.
     */
    String DB_NAME="stored.db";
    /**
     * Folder prefix for the photo; onCreate appends the college name and ".jpeg".
     */
    String URL="https://cdn.notes.example/Notes/college-photos/";
    /**
     * One text view per shown column, assigned in findViews and written by showColleges.
     */
    private TextView collegeName, estd, rank, admissionDetails, courseDetails, totalFees,
            scholarshipDetails, hpkg, apkg, type, pros, cons;
    private Button cuttOffButton;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_item_details);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar is present; the call above has just installed the
        // toolbar as one.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        findViews();
        // requireNonNull stops onCreate when the activity is started with no extras at all.
        String selectedCollegeName= Objects.requireNonNull(getIntent().getExtras()).getString("selectedCollegeName");

        showColleges(selectedCollegeName);
        AdView adView1 = findViewById(R.id.ad_view1);
        AdView adView2 = findViewById(R.id.ad_view2);

        MobileAds.initialize(this, getString(R.string.admob_app_id));


        // One request object is reused for both banners.
        AdRequest adRequest = new AdRequest.Builder().build();

        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AD ", "LOADED");
                // Shows the interstitial as soon as it arrives, without waiting for a user action.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("AD ", "FAILED");
            }
        });
            // For a name "N", the address is the folder prefix followed by "N.jpeg"; the name is
            // appended as given.
            String url=URL+selectedCollegeName+".jpeg";
        // Picasso loads asynchronously; the callback shows the image on success and sets it GONE
        // on failure, so no empty frame takes space.
        Picasso.get().load(url).into(collegePic, new Callback() {
            @Override
            public void onSuccess() {
                collegePic.setVisibility(View.VISIBLE);
                Log.i("IMAGE","image load SUCCESS");
            }

            @Override
            public void onError(Exception e) {
                collegePic.setVisibility(View.GONE);
                Log.i("IMAGE","image load FAILURE");
            }
        });


        cuttOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CollegeItemDetails.this,CollegePredictorJEEPaper1.class));
            }
        });
    }

    /**
     * Reads the columns of the single row in topcolleges whose name matches, binding the name
     * through "?" rather than pasting it into the SQL. Only the first matching row is used.
     */
    private void showColleges(String name) {
        String detailsQuery="select estd,rank,admission,courses,fee,scholarship,hpkg,apkg,pros,cons,type from topcolleges where name=?;";
        try {
            DataBaseHelper myDb=new DataBaseHelper(this,DB_NAME);
            SQLiteDatabase db=myDb.getReadableDatabase();
            Cursor cursor= db.rawQuery(detailsQuery,new String[]{name});
            // The result of moveToFirst is not checked. If no row matches, the first getString
            // below throws, the catch logs it, and only the college name has been set; the other
            // views keep their layout text.
            cursor.moveToFirst();

            collegeName.setText(name);

            // Here a stored "0", not an empty string, counts as missing. A SQL NULL in this or any
            // other tested column makes getString return null, so equals throws and the fields
            // after it stay unset.
            if(cursor.getString(cursor.getColumnIndex("estd")).equals("0")){
                estd.setText("No information available");
            } else{
                estd.setText(cursor.getString(cursor.getColumnIndex("estd")));
            }

            if(cursor.getString(cursor.getColumnIndex("rank")).equals("")){
                rank.setText("No information available");
            } else{
                rank.setText(cursor.getString(cursor.getColumnIndex("rank")));
            }
            // Admission, course and fee text are shown as stored, with no placeholder for empty
            // values.
            admissionDetails.setText(cursor.getString(cursor.getColumnIndex("admission")));
            courseDetails.setText(cursor.getString(cursor.getColumnIndex("courses")));
            totalFees.setText(cursor.getString(cursor.getColumnIndex("fee")));


            if(cursor.getString(cursor.getColumnIndex("scholarship")).equals("")){
                scholarshipDetails.setText("No information available");
            } else{
                scholarshipDetails.setText(cursor.getString(cursor.getColumnIndex("scholarship")));
            }
            if(cursor.getString(cursor.getColumnIndex("hpkg")).equals("")){
                hpkg.setText("No information available");
            } else{
                hpkg.setText(cursor.getString(cursor.getColumnIndex("hpkg")));
            }
            if(cursor.getString(cursor.getColumnIndex("apkg")).equals("")){
                apkg.setText("No information available");
            } else{
                apkg.setText(cursor.getString(cursor.getColumnIndex("apkg")));
            }
            if(cursor.getString(cursor.getColumnIndex("pros")).equals("")){
                pros.setText("No information available");
            } else{
                pros.setText(cursor.getString(cursor.getColumnIndex("pros")));
            }
            if(cursor.getString(cursor.getColumnIndex("cons")).equals("")){
                cons.setText("No information available");
            } else{
                cons.setText(cursor.getString(cursor.getColumnIndex("cons")));
            }
            // The type column is also shown as stored, with no placeholder.
            type.setText(cursor.getString(cursor.getColumnIndex("type")));

            cursor.close();
        } catch (Exception e) {
           // Errors are only logged; the screen stays open with whatever was filled before the
           // failure.
           Log.i("ListOfTopColleges_ERROR","Error: "+e);
        }
    }

    /**
     * Binds every view field.
     */
    private void findViews(){
        collegePic=findViewById(R.id.collegePic);
        cuttOffButton=findViewById(R.id.gotoPredictr);
        collegeName=findViewById(R.id.collegeName);
        estd=findViewById(R.id.estd);
        rank=findViewById(R.id.rank);
        admissionDetails=findViewById(R.id.admission);
        courseDetails=findViewById(R.id.course);
        totalFees=findViewById(R.id.fees);
        scholarshipDetails=findViewById(R.id.scholarship);
        hpkg=findViewById(R.id.hpkg);
        apkg=findViewById(R.id.apkg);
        pros=findViewById(R.id.pros);
        cons=findViewById(R.id.cons);
        type=findViewById(R.id.type);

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
