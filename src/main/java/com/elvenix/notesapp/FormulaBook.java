/*
 * Fetches a list of names from the API URL it is given and shows them in a searchable
 * RecyclerView. Before the request, the CDN base URL from the intent is stored in "MySharedPref"
 * under "CDN_URL". The response is one string split on ",,,", and each trimmed entry goes into
 * both listItems, the list bound to the adapter, and mylist, the full copy. The search box later
 * rebuilds listItems from mylist on each keystroke, so clearing the search restores every entry.
 */
package com.elvenix.notesapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormulaBook extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Holds the items currently shown; search filtering clears and refills it in place.
     */
    private List<ListItem> listItems;
    /**
     * Holds the unfiltered names in server order; the response fills it and search only reads it.
     */
    private ArrayList<String> mylist = new ArrayList<>();
    private TextView mErrorText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        Intent intent = getIntent();
        String baseAPI_URL=intent.getStringExtra("baseAPI_url");
        String baseCDN_URL=intent.getStringExtra("baseCDN_url");

        // Saved before any network call; MODE_PRIVATE limits the file to this app.
        SharedPreferences.Editor editor = getSharedPreferences("MySharedPref", MODE_PRIVATE).edit();
        editor.putString("CDN_URL", baseCDN_URL);
        editor.apply();

        //getting the recyclerview from xml
        mErrorText = findViewById(R.id.error_text_recycler);
        recyclerView = findViewById(R.id.reciclerviewid);
        recyclerView.setHasFixedSize(true);
        // Stays hidden until a non-empty response arrives, so an empty or failed load shows only
        // the error text.
        recyclerView.setVisibility(View.INVISIBLE);
        AdView adView1 = findViewById(R.id.ad_view1);
        AdView adView2 = findViewById(R.id.ad_view2);
        MobileAds.initialize(this , getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        adView2.loadAd(adRequest);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //initializing the item list
        listItems = new ArrayList<>();
        // Volley delivers both callbacks on the main thread, so they can change views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(FormulaBook.this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, baseAPI_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty body splits into a single empty string, which this check treats
                        // as no data.
                        String[] arrOfStr = response.split(",,,");
                        if (arrOfStr[0].trim().isEmpty()) {
                            mErrorText.setVisibility(View.VISIBLE);
                        } else {
                            mErrorText.setVisibility(View.GONE);
                            for (String a : arrOfStr) {
                                a = a.trim();
                                // Only names with exactly one dot are cut: "Physics.pdf" becomes
                                // "Physics", "a.b.pdf" splits into three parts and stays whole,
                                // and a name with no dot is kept as it is.
                                String[] b = a.split("\\.");
                                if (b.length == 2)
                                    a = b[0];
                                listItems.add(new ListItem(a));
                                mylist.add(a);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter = new MyAdapter(FormulaBook.this, listItems);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the list stays hidden and the error text is
                        // shown.
                        mErrorText.setVisibility(View.VISIBLE);
                    }
                });

        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        else if (item.getItemId() == R.id.search) {
            // The query listener is attached only when the search item is selected, so filtering
            // begins after that tap.
            SearchView searchView = (SearchView) item.getActionView();
            searchView.setQueryHint("Search");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves a submit to SearchView's default handling; filtering
                    // already happens on each change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // search text is matched literally, ignoring case
                    final Pattern p = Pattern.compile(Pattern.quote("" + newText), Pattern.CASE_INSENSITIVE);
                    final int l = mylist.size();

                    // listItems is cleared and refilled from mylist, so filters never stack:
                    // typing "phy" and then "ph" tests the full list each time, and empty text
                    // matches every entry.
                    listItems.clear();

                    for (int x = 0; x < l; x++) {
                        Matcher m = p.matcher(mylist.get(x));
                        if (m.find()) {
                            listItems.add(new ListItem(mylist.get(x)));
                        }
                    }
                    // A new adapter is set on each change instead of telling the old one that its
                    // data changed.
                    adapter = new MyAdapter(FormulaBook.this, listItems);
                    recyclerView.setAdapter(adapter);
                    return false;
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }
}
