/*
 * Sends the trimmed email to the sign-in server's forgot endpoint as a GET query and shows the
 * message part of its reply in a Snackbar. While a request is in flight the send button is hidden
 * and a progress bar shown, and both callbacks swap them back, so the button is usable again only
 * once the server answers or the request fails.
 */
package com.elvenix.notesapp;

import android.net.Uri;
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

/**
 * Asks the sign-in server to reset the password of the account with the entered email, and shows
 * its answer.
 */
public class ForgotPassword extends AppCompatActivity {

    Button mSend;

    ProgressBar mProgressBar;

    EditText mEmail;

    /**
     * Base of the endpoint; sendForgotRequest appends the email as an encoded "email" query
     * parameter.
     */
    String FORGOT_URL = "https://api.sample-author.example/mobile-apps/login/forgot.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        mEmail = findViewById(R.id.email_forgot);
        mSend = findViewById(R.id.sendButton_forgot);
        mProgressBar = findViewById(R.id.progress_forgot);

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stremail = mEmail.getText().toString().trim();
                // An empty field stops here with an inline error and sends nothing;
                // whitespace-only input counts as empty because of the trim above.
                if (stremail.isEmpty()) {
                    mEmail.setError("Please enter your email");
                } else {
                    mSend.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    sendForgotRequest(stremail);
                }
            }
        });
    }

    private void sendForgotRequest(String email) {
        String url = FORGOT_URL + "?email=" + Uri.encode(email);

        RequestQueue requestQueue = Volley.newRequestQueue(ForgotPassword.this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Response format: STATUS,,,message, shown for SUCCESS and FAIL alike
                String ans[] = response.split(",,,");
                // A reply without the ",,," separator, e.g. "OK", splits to one element, so the
                // generic text is shown instead of reading past the array.
                String message = ans.length > 1 ? ans[1] : "Something went wrong.Please try again";
                Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();

                mSend.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar.make(findViewById(android.R.id.content), "Something went wrong.Please check internet connection", Snackbar.LENGTH_LONG).show();

                mSend.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        });

        requestQueue.add(stringRequest);
    }
}
