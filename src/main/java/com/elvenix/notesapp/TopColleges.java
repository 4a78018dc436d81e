/*
 * Reads every name in the topcolleges table of the copied stored.db into a list and shows it in a
 * ListView. A tap starts CollegeItemDetails with the tapped name as "selectedCollegeName", and the
 * toolbar's home arrow goes back.
 */
package com.elvenix.notesapp;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Lists the colleges of the topcolleges table in stored.db. A tap opens CollegeItemDetails.
 */
public class TopColleges extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_colleges);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails at once if the theme gives no action bar; the two calls after it
        // rely on that check.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        ArrayList<String> names = new ArrayList<>();
        SQLiteDatabase db = new DataBaseHelper(this, "stored.db").getReadableDatabase();
        Cursor cursor = db.rawQuery("select name from topcolleges", null);
        // Rows arrive in the query's order with no ORDER BY, and the click handler indexes this
        // same list, so list position and name always stay aligned.
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();

        ListView collegeList = findViewById(R.id.collegeList);
        collegeList.setAdapter(new ArrayAdapter<>(this, R.layout.collegeitem, names));
        collegeList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(TopColleges.this, CollegeItemDetails.class);
            intent.putExtra("selectedCollegeName", names.get(position));
            startActivity(intent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts like the back key and closes this screen.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
