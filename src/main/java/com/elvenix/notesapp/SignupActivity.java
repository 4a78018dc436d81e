/*
 * Validates four sign-up fields, then POSTs them to the sign-in server and reads a
 * "STATUS,,,message" reply. While waiting, the button is hidden behind a progress bar. A SUCCESS
 * reply moves to LoginActivity and finishes this screen, while FAIL, an unknown status or a
 * network error restore the button and show a Snackbar. Pressing back also goes to LoginActivity
 * instead of just popping this screen.
 */
package com.elvenix.notesapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an account on the sign-in server, then returns to LoginActivity.
 */
public class SignupActivity extends AppCompatActivity {

    Button mSignup;

    ProgressBar mProgressBar;

    EditText mName, mEmail, mUsername, mPassword;

    String SIGNUP_URL = "https://api.sample-author.example/mobile-apps/login/signup.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        mName = findViewById(R.id.name_signup);
        mEmail = findViewById(R.id.email_signup);
        mUsername = findViewById(R.id.username_signup);
        mPassword = findViewById(R.id.password_signup);
        mSignup = findViewById(R.id.signupButton_signup);
        mProgressBar = findViewById(R.id.signupProgress_signup);

        mSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDetails();
            }
        });
    }

    private void checkDetails() {
        // Every check below runs even after one fails, so each wrong field gets its error on the
        // same tap rather than one per tap.
        boolean valid = true;
        String strname = mName.getText().toString().trim();
        String stremail = mEmail.getText().toString().trim();
        String strusername = mUsername.getText().toString().trim();
        String strpassword = mPassword.getText().toString().trim();

        if (strname.isEmpty()) {
            mName.setError("Please enter your name");
            valid = false;
        }
        if (stremail.isEmpty()) {
            mEmail.setError("Please enter your email");
            valid = false;
        }
        // Username and password need at least five characters after trimming: "abcd" (4) is
        // rejected, "abcde" (5) passes.
        if (strusername.length() <= 4) {
            mUsername.setError("Please enter valid username");
            valid = false;
        }
        if (strpassword.length() <= 4) {
            mPassword.setError("Please enter valid password");
            valid = false;
        }

        // Only a fully valid form hides the button, which also keeps a second tap from sending a
        // duplicate request while one is pending.
        if (valid) {
            mSignup.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);

            sendSignupRequest(strname, stremail, strusername, strpassword);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts LoginActivity explicitly and finishes, so back always lands on the login screen
        // whatever screen sits below this one.
        startActivity(new Intent(SignupActivity.this, LoginActivity.class));
        finish();
    }

    private void sendSignupRequest(String name, String email, String username, String password) {
        RequestQueue requestQueue = Volley.newRequestQueue(SignupActivity.this);

        // The fields go in the POST body, never in the URL
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SIGNUP_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Response format: STATUS,,,message
                String ans[] = response.split(",,,");

                // Trimming lets a status with surrounding whitespace, e.g. " SUCCESS\n", still
                // match its case.
                switch (ans[0].trim()) {
                    case "SUCCESS":
                        startActivity(new Intent(SignupActivity.this, LoginActivity.class));
                        finish();
                        break;

                    case "FAIL":
                        Snackbar.make(findViewById(android.R.id.content), ans[1], Snackbar.LENGTH_LONG).show();

                        mSignup.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        break;

                    // Any reply whose first part is neither status, including one with no
                    // separator at all, ends here and restores the button.
                    default:
                        Snackbar.make(findViewById(android.R.id.content), "Something went wrong.Please try again", Snackbar.LENGTH_LONG).show();

                        mSignup.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar.make(findViewById(android.R.id.content), "Something went wrong.Please check internet connection", Snackbar.LENGTH_LONG).show();

                mSignup.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        }) {
            // Volley calls getParams when it builds the request body and form-encodes these four
            // pairs, keyed by the names the request sends.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("username", username);
                params.put("password", password);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }
}
