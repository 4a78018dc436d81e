/*
 * Lets the user pick one or more branches from the R.array.branch string array and passes the
 * chosen names to CollegePredictorJEEPaper1 as the "SelectedBranches" extra. The activity builds
 * BranchBean entries, hands them to BranchAdapter, and reads the selection back through the
 * adapter. Menu items continue, check all or clear all. Back also forwards the current selection,
 * clears the checks and writes a branchSize of 0 to the "sharedPreference" preferences.
 */
package com.elvenix.notesapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

public class BranchSelection extends AppCompatActivity {

    /**
     * After createList runs, this list and the adapter's list are different ArrayList instances
     * holding the same BranchBean objects.
     */
    private ArrayList<BranchBean> branches=new ArrayList<>();
    private BranchAdapter branchAdapter;
    private RecyclerView branchRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_selection);

        branchRecyclerView=findViewById(R.id.branchListRV);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator((R.drawable.ic_baseline_arrow_back_24));

        branchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        branchRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        branchAdapter=new BranchAdapter(this,branches);
        branchRecyclerView.setAdapter(branchAdapter);
        // Runs after the adapter is created, because createList hands the beans to it through
        // setStates.
        createList();
    }
    /**
     * Returns the checked names in list order. With none checked, it shows a toast and returns an
     * empty list.
     */
    public ArrayList<String> getBranchesChecked(){
        ArrayList<String> checkedBranches=new ArrayList<>();
        if(branchAdapter.getSelected().size()>0){
            for(int i=0;i<branchAdapter.getSelected().size();i++){
                checkedBranches.add(branchAdapter.getSelected().get(i).getName());
            }
        }
        else{
            Toast.makeText(this, "Please select one branch at least", Toast.LENGTH_SHORT).show();
        }
        return checkedBranches;
    }
    private void createList(){
        branches=new ArrayList<>();
        String[] allBranches=getResources().getStringArray(R.array.branch);
        for(int i=0;i<allBranches.length;i++){
            branches.add(new BranchBean(allBranches[i],false));
        }
        branchAdapter.setStates(branches);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.slist_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.item1:
                // Continue requires at least one checked branch, then finishes this screen, so it
                // is removed from the back stack before the predictor opens.
                if (branchAdapter.getSelected().size() > 0) {
                    ArrayList<String> selectedBranches=getBranchesChecked();
                    for(int i=0;i<selectedBranches.size();i++)
                        Log.i("BS_BRANCH_VAL", "\n"+selectedBranches.get(i));
                    Intent intent = new Intent(BranchSelection.this, CollegePredictorJEEPaper1.class);
                    intent.putExtra("SelectedBranches",selectedBranches);
                    startActivity(intent);
                    finish();
                }
                else {
                    Toast.makeText(this, "Please select one college", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.item2:
                branchAdapter.selectAll();
                // selectAll changes only the beans, so the rows are redrawn here.
                branchAdapter.notifyDataSetChanged();
                break;
            case R.id.item3:
                branchAdapter.clearAll();
                branchAdapter.notifyDataSetChanged();
                break;
            case android.R.id.home:
                // Calls the superclass version directly, so the override below is skipped and no
                // selection is forwarded.
                super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // With nothing checked, this shows the toast and forwards an empty list. The override does
        // not call super, so this screen is not finished here and the predictor starts on top of
        // it.
        ArrayList<String> selectedBranches=getBranchesChecked();
        Intent intent = new Intent(BranchSelection.this, CollegePredictorJEEPaper1.class);
        intent.putExtra("SelectedBranches",selectedBranches);
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPreference",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        branchAdapter.clearAll();
        branchAdapter.notifyDataSetChanged();
        editor.putInt("branchSize",0);
        editor.apply();
        startActivity(intent);
    }
}
