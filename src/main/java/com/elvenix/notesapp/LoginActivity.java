/*
 * Shows a login form, sends the typed username and password to a login endpoint with Volley, and
 * opens MainActivity once the server accepts them. The login button runs checkCredentials, which
 * requires each field to be longer than four characters after trimming. If both pass, it swaps the
 * button for a progress bar and calls sendLoginRequest, and every reply other than SUCCESS swaps
 * them back. On SUCCESS the id, first name and email are saved in the private CREDENTIALS
 * preferences and this screen is finished. Other controls toggle password masking, open the
 * forgot-password and sign-up screens, and require a second back press within two seconds to
 * leave.
 */
package com.elvenix.notesapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class LoginActivity extends AppCompatActivity {

    TextView mSignup;

    Button mLogin;

    ProgressBar mProgressBar;

    TextView mForgotPassword;

    EditText mUsername, mPassword;

    CheckBox mShowPass;

    /**
     * Endpoint that receives the POST built in sendLoginRequest, with username and password as
     * form fields.
     */
    String LOGIN_URL = "https://api.sample-author.example/mobile-apps/login/auth.php";

    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later, so only a
     * second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mSignup = findViewById(R.id.signup_login);
        mLogin = findViewById(R.id.loginButton_login);
        mProgressBar = findViewById(R.id.loginProgress_login);
        mForgotPassword = findViewById(R.id.forgotPassword_login);
        mUsername = findViewById(R.id.username_login);
        mPassword = findViewById(R.id.password_login);
        mShowPass = findViewById(R.id.showPass_login);

        mShowPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null transformation shows the password as plain text, and a new
                // PasswordTransformationMethod masks it again when the box is unchecked.
                if (mShowPass.isChecked())
                    mPassword.setTransformationMethod(null);
                else
                    mPassword.setTransformationMethod(new PasswordTransformationMethod());
            }
        });

        mForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgotPassword.class);
                startActivity(intent);
            }
        });

        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCredentials();
            }
        });

        mSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                startActivity(intent);
                // Finishing removes the login screen from the back stack, so sign-up replaces it
                // rather than sitting above it.
                finish();
            }
        });
    }

    private void checkCredentials() {
        // Both checks run on their own, so an empty username and a short password show their
        // errors at the same time.
        Boolean valid1 = false, valid2 = false;
        String strusername = mUsername.getText().toString().trim();
        String strpassword = mPassword.getText().toString().trim();

        // More than four means at least five characters after trimming: "abcd" is rejected and
        // gets an inline error, while "abcde" passes.
        if (strusername.length() > 4)
            valid1 = true;
        else
            mUsername.setError("Please enter valid username");

        if (strpassword.length() > 4)
            valid2 = true;
        else
            mPassword.setError("Please enter valid password");


        // A request is sent only when both fields pass; otherwise the button stays visible and
        // nothing goes to the network.
        if (valid1 && valid2) {
            // Hiding the button while the request is pending blocks a second submit, and every
            // failure branch below makes it visible again.
            mLogin.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);

            sendLoginRequest(strusername, strpassword);
        }

    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set runs the normal back behaviour and finishes
        // the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;

        Snackbar.make(findViewById(android.R.id.content), "Please click BACK again to exit", Snackbar.LENGTH_LONG).show();

        // After 2000 ms the flag resets, so a later press shows the hint again instead of exiting.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    private void sendLoginRequest(String name, String password) {
        // A new queue is created for every login attempt.
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);

        // The credentials go in the POST body, never in the URL
        StringRequest stringRequest = new StringRequest(Request.Method.POST, LOGIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Response format: STATUS,,,field1,,,field2,,,...
                String ans[] = response.split(",,,");

                switch (ans[0].trim()) {
                    case "SUCCESS":
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("CREDENTIALS", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("id", ans[1]);
                        editor.putString("fname", ans[2]);
                        // Index 3 is skipped, so the email comes from the fifth field of the
                        // reply.
                        editor.putString("email", ans[4]);
                        editor.apply();

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes login from the back stack, so back from MainActivity
                        // does not return to this form.
                        finish();
                        break;

                    // On FAIL, the second field of the reply is the message shown to the user.
                    case "FAIL":
                        Snackbar.make(findViewById(android.R.id.content), ans[1],
                                Snackbar.LENGTH_LONG)
                                .show();

                        mLogin.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        break;

                    default:
                        // Any other status word lands here and restores the button so the user can
                        // retry.
                        Snackbar.make(findViewById(android.R.id.content), "Something went wrong.Please try again", Snackbar.LENGTH_LONG).show();

                        mLogin.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs when Volley cannot get a usable response, for example no connection or an
                // HTTP error status.
                Snackbar.make(findViewById(android.R.id.content), "Something went wrong.Please check internet connection", Snackbar.LENGTH_LONG).show();

                mLogin.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", name);
                params.put("password", password);
                return params;
            }
        };

        requestQueue.add(stringRequest);

    }

}
