/*
 * Estimates a percentile from marks out of 300 and a difficulty picked in a spinner. The click
 * handler checks the text and parses it as an int, then calculatePercentile applies a quadratic
 * chosen by difficulty and clamps the result to 0–100.
 */
package com.elvenix.notesapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RankToPercentile extends AppCompatActivity {
    Spinner spinner;
    EditText marks;
    TextView result;
    Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_to_percentile);

        marks = findViewById(R.id.marks);
        spinner = findViewById(R.id.spinner);
        result = findViewById(R.id.result_text);
        button = findViewById(R.id.result_button);

        button.setOnClickListener(view -> {
            String level = spinner.getSelectedItem().toString();
            // Only values below 300 pass. Anything at or above 300, however many digits, shows the
            // error instead of a result.
            if (marks.getText().toString() == null || marks.getText().toString().isEmpty() || Double.parseDouble(marks.getText().toString()) >= 300){
                marks.setFocusable(true);
                marks.setError("Please enter marks within 300");
            }
            else {
                int obtainedMarks = Integer.parseInt(marks.getText().toString());
                // The level is lowercased so that it can match the lowercase names tested in
                // calculatePercentile.
                float percentile = calculatePercentile(obtainedMarks, level.toLowerCase());
                result.setVisibility(View.VISIBLE);
                result.setText("Your expected Percentile is: "+percentile);

            }
        });
    }

    /**
     * Each branch is a quadratic whose higher terms are multiplied by 0. For easy with 100 marks:
     * -50 + 122.8 - 1.113 = 71.687. A level that matches no branch leaves the result at 0.
     */
    private float calculatePercentile(int obtainedMarks, String level) {
        float ans=0f;


        if (level.matches("easy")){
            ans= (float)(0 * Math.pow(obtainedMarks,3) - 0.005 * Math.pow(obtainedMarks,2) + 1.228 * obtainedMarks - 1.113);
        }
        else if (level.matches("medium")){
            ans=(float)(0 * Math.pow(obtainedMarks,3) - 0.006 * Math.pow(obtainedMarks,2) + 1.395 * obtainedMarks - 0.105);
        }
        else if (level.matches("hard")){
            ans=(float)(0 * Math.pow(obtainedMarks,3) - 0.007* Math.pow(obtainedMarks,2) + 1.423 * obtainedMarks + 2.556);
        }
        else if (level.matches("very hard")){
            // Very hard has no linear term: 100 marks gives 105.364, which is clamped to 100
            // below.
            ans=(float)(0 * Math.pow(obtainedMarks,5) + 0 * Math.pow(obtainedMarks,4) + 0 * Math.pow(obtainedMarks,3)+ 0.01* Math.pow(obtainedMarks,2) + 5.364 );
        }

        // The clamp keeps low marks from showing a negative percentile and high marks from showing
        // one above 100.
        if (ans<0){
            ans=0;
        }
        else if( ans>100){
            ans=100;
        }

        return ans;
    }


}
