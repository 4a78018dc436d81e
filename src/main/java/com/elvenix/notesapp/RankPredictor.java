/*
 * Shows four cards: one copies a bundled PDF into app-private storage and opens it in an external
 * viewer, and the other three each open a bottom sheet that turns a typed mark, rank or percentile
 * into an estimate. All three sheets inflate the same bottom_dialog layout and relabel it. Each
 * click builds a fresh dialog, so no state is shared between sheets or across clicks. Inside a
 * sheet, the button hides itself, a spinner shows for 500 ms, and then the result text is filled
 * in; Enter or Done hides the old result and brings the button back. Two banner ads and the up
 * arrow are set up alongside.
 */
package com.elvenix.notesapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class RankPredictor extends AppCompatActivity {
    /**
     * All wiring happens once here; the real work runs later, inside the click listeners
     * registered below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_predictor);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar just above installs an action bar, so requireNonNull only guards
        // that contract, and the next two calls reuse it unchecked.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);


        CardView rank_percentile, JEE_percentile_to_rank_predictor, JEE_rank_to_percentile_predictor;
        CardView rank_pre_WBJEE_mark_TO_rank;
        AdView ad_view1, ad_view2;

        rank_percentile = findViewById(R.id.rank_percentile);
        JEE_percentile_to_rank_predictor = findViewById(R.id.JEE_percentile_to_rank_predictor);
        JEE_rank_to_percentile_predictor = findViewById(R.id.JEE_rank_to_percentile_predictor);
        rank_pre_WBJEE_mark_TO_rank = findViewById(R.id.rank_pre_WBJEE_mark_TO_rank);

        ad_view1 = findViewById(R.id.ad_view1);
        ad_view2 = findViewById(R.id.ad_view2);

        // One AdRequest is built and handed to both banners, which load independently of each
        // other.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        ad_view1.loadAd(adRequest);
        ad_view2.loadAd(adRequest);


        // PushDownAnim shrinks the card by 3 dp while it is pressed and forwards the click to this
        // listener; the other three cards use the same setup.
        PushDownAnim.setPushDownAnimTo(rank_percentile).setScale(PushDownAnim.MODE_STATIC_DP, 3).setOnClickListener(view -> {

                    AssetManager assetManager = getAssets();

                    // openFileOutput below writes into getFilesDir() under this same name, so this
                    // File, the output stream and the viewer URI all refer to one file, which is
                    // overwritten on every click.
                    File outfile = new File(getFilesDir(), "MarksVsPercentile.pdf");

                    try {
                        // The asset is copied byte for byte under a different name from the one it
                        // has in the assets folder.
                        InputStream in = assetManager.open("abc.pdf");
                        OutputStream out = openFileOutput(outfile.getName(), MODE_WORLD_READABLE);

                        copyFile(in, out);

                        // copyFile leaves both streams open, so they are closed here after the
                        // copy, and the output is flushed before it is closed.
                        in.close();
                        out.flush();
                        out.close();
                    } catch (Exception e) {

                        Log.e("tag", e.getMessage());
                        // Any exception from opening, copying or closing ends here with a short
                        // toast instead of a crash.
                        Toast.makeText(this, "Could not open the file", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The viewer is launched only after a complete copy.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + getFilesDir() + "/MarksVsPercentile.pdf"), "application/pdf");
                    try {
                        // Throws ActivityNotFoundException when no installed app handles
                        // application/pdf; it is caught to show a toast.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "No app found to open PDF files", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        PushDownAnim.setPushDownAnimTo(rank_pre_WBJEE_mark_TO_rank).setScale(PushDownAnim.MODE_STATIC_DP, 3).setOnClickListener(view -> {
            // A new dialog is built on every click, and the views below are looked up inside it,
            // so each click gets its own independent set.
            final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
            dialog.setContentView(R.layout.bottom_dialog);
            dialog.setCanceledOnTouchOutside(true);

            // Only the close view and dismissal by touch outside end the sheet; a result stays on
            // screen until then.
            dialog.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());

            TextView exam_name = dialog.findViewById(R.id.exam_name);
            TextView text_enter = dialog.findViewById(R.id.text_enter);
            final EditText editText = dialog.findViewById(R.id.editText);
            LinearLayout button_layout = dialog.findViewById(R.id.button_layout);
            Button button = dialog.findViewById(R.id.result_button);
            final ProgressBar progress = dialog.findViewById(R.id.progress);
            final LinearLayout text_layout = dialog.findViewById(R.id.text_layout);
            final TextView result_text = dialog.findViewById(R.id.result_text);

            // requireNonNull makes a layout that lacks one of these ids fail at once with a
            // NullPointerException rather than silently.
            Objects.requireNonNull(exam_name).setText("WBJEE :");
            Objects.requireNonNull(text_enter).setText("Enter Marks :");
            Objects.requireNonNull(button).setText("Show Rank");

            Objects.requireNonNull(editText).setOnEditorActionListener((v, actionId, event) -> {
                // && binds tighter than ||, so this fires for a hardware Enter key with a non-null
                // event, or for the IME Done action whatever the event. It hides the previous
                // result and brings the button back so a new value can be submitted. Returning
                // false leaves the default handling in place.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                    Objects.requireNonNull(text_layout).setVisibility(View.GONE);
                    Objects.requireNonNull(button_layout).setVisibility(View.VISIBLE);
                }
                return false;
            });

            button.setOnClickListener(view11 -> {
                Objects.requireNonNull(editText).clearFocus();
                // The text is trimmed both for the empty check and for parsing, so input made only
                // of spaces counts as empty.
                if (!TextUtils.isEmpty(Objects.requireNonNull(editText).getText().toString().trim())) {
                    double marks = Double.parseDouble(editText.getText().toString().trim());
                    // Only marks above 200 are rejected; the button stays visible so the value can
                    // be corrected.
                    if (marks > 200) {
                        editText.setError("Please enter valid marks");
                    } else {
                        Objects.requireNonNull(button_layout).setVisibility(View.GONE);
                        Objects.requireNonNull(progress).setVisibility(View.VISIBLE);

                        // The Handler is created on the UI thread and posts back to it; the 500 ms
                        // delay only keeps the spinner visible before the result appears. The
                        // runnable uses marks as it was parsed at click time.
                        new Handler().postDelayed(() -> {
                            // This method will be executed once the timer is over
                            Objects.requireNonNull(progress).setVisibility(View.GONE);
                            Objects.requireNonNull(text_layout).setVisibility(View.VISIBLE);
                            // Cubic in marks: -0.02185064852 m^3 + 8.30212938 m^2 - 1053.340184 m
                            // + 44802.55666. For 100 marks: -21850.65 + 83021.29 - 105334.02 +
                            // 44802.56 = 639.18, which rounds to 639.
                            double result = ((-2.185064852) * Math.pow(10, -2) * Math.pow(marks, 3) + 8.30212938 * Math.pow(marks, 2) - 1053.340184 * marks + 44802.55666);
                            long value = Math.round(result);
                            // Near the top of the range the cubic drops to zero or below (200
                            // marks gives about -8585), so any such value is shown as rank 1.
                            if (value <= 0) {
                                Objects.requireNonNull(result_text).setText("Your rank will be " + 1);
                            } else {
                                Objects.requireNonNull(result_text).setText("Your rank will be " + value);
                            }

                        }, 500);
                    }
                } else {
                    editText.setError("Please Enter Marks");
                }

            });

            // Clears the default window background so that only the layout's own background is
            // drawn.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

        });

        PushDownAnim.setPushDownAnimTo(JEE_rank_to_percentile_predictor).setScale(PushDownAnim.MODE_STATIC_DP, 3).setOnClickListener(v -> {

            final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
            dialog.setContentView(R.layout.bottom_dialog);
            dialog.setCanceledOnTouchOutside(true);

            dialog.findViewById(R.id.close).setOnClickListener(vi -> dialog.dismiss());

            TextView exam_name = dialog.findViewById(R.id.exam_name);
            TextView text_enter = dialog.findViewById(R.id.text_enter);
            EditText editText = dialog.findViewById(R.id.editText);
            LinearLayout button_layout = dialog.findViewById(R.id.button_layout);
            Button button = dialog.findViewById(R.id.result_button);
            final ProgressBar progress = dialog.findViewById(R.id.progress);
            final LinearLayout text_layout = dialog.findViewById(R.id.text_layout);
            final TextView result_text = dialog.findViewById(R.id.result_text);

            Objects.requireNonNull(exam_name).setText("JEE :");
            Objects.requireNonNull(text_enter).setText("Enter Rank :");
            Objects.requireNonNull(button).setText("Show Percentile");
            // Only this sheet restricts the input to digits, so no decimal point or sign can be
            // typed for a rank.
            Objects.requireNonNull(editText).setInputType(InputType.TYPE_CLASS_NUMBER);
            Objects.requireNonNull(editText).setOnEditorActionListener((view, actionId, event) -> {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                    Objects.requireNonNull(text_layout).setVisibility(View.GONE);
                    Objects.requireNonNull(button_layout).setVisibility(View.VISIBLE);
                }
                return false;
            });

            button.setOnClickListener(view -> {
                Objects.requireNonNull(editText).clearFocus();
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    double rank = Double.parseDouble(editText.getText().toString());
                    Objects.requireNonNull(button_layout).setVisibility(View.GONE);
                    Objects.requireNonNull(progress).setVisibility(View.VISIBLE);

                    new Handler().postDelayed(() -> {
                        // This method will be executed once the timer is over
                        Objects.requireNonNull(progress).setVisibility(View.GONE);
                        Objects.requireNonNull(text_layout).setVisibility(View.VISIBLE);
                        // Rank 1 is special-cased to print exactly 100, where the formula would
                        // give 99.9999090909.
                        if (rank == 1) {
                            Objects.requireNonNull(result_text).setText("You have " + 100 + " percentile");
                        } else {
                            // This equals 100 - rank / 11000: rank 11000 gives 99.0 and rank 5500
                            // gives 99.5. The double is printed without rounding.
                            double result = ((110000000 - (rank * 100)) / 1100000);
                            Objects.requireNonNull(result_text).setText("You have " + result + " percentile");
                        }

                    }, 500);
                } else {
                    editText.setError("Please Enter Percentile");
                }

            });

            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

        });

        PushDownAnim.setPushDownAnimTo(JEE_percentile_to_rank_predictor).setScale(PushDownAnim.MODE_STATIC_DP, 3).setOnClickListener(view -> {

            final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
            dialog.setContentView(R.layout.bottom_dialog);
            dialog.setCanceledOnTouchOutside(true);

            dialog.findViewById(R.id.close).setOnClickListener(vi -> dialog.dismiss());

            TextView exam_name = dialog.findViewById(R.id.exam_name);
            TextView text_enter = dialog.findViewById(R.id.text_enter);
            EditText editText = dialog.findViewById(R.id.editText);
            LinearLayout button_layout = dialog.findViewById(R.id.button_layout);
            Button button = dialog.findViewById(R.id.result_button);
            final ProgressBar progress = dialog.findViewById(R.id.progress);
            final LinearLayout text_layout = dialog.findViewById(R.id.text_layout);
            final TextView result_text = dialog.findViewById(R.id.result_text);

            Objects.requireNonNull(exam_name).setText("JEE :");
            Objects.requireNonNull(text_enter).setText("Enter Percentile :");
            Objects.requireNonNull(button).setText("Show Rank");

            Objects.requireNonNull(editText).setOnEditorActionListener((v, actionId, event) -> {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                    Objects.requireNonNull(text_layout).setVisibility(View.GONE);
                    Objects.requireNonNull(button_layout).setVisibility(View.VISIBLE);
                }
                return false;
            });

            button.setOnClickListener(view1 -> {
                Objects.requireNonNull(editText).clearFocus();
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    double percentile = Double.parseDouble(editText.getText().toString());
                    // Only values above 100 are rejected; there is no lower bound on the
                    // percentile.
                    if (percentile > 100) {
                        editText.setError("Please Enter Valid Percentile");
                    } else {
                        Objects.requireNonNull(button_layout).setVisibility(View.GONE);
                        Objects.requireNonNull(progress).setVisibility(View.VISIBLE);

                        // An anonymous Runnable plays the same role as the lambdas in the other
                        // two sheets and captures percentile as it was at click time.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This method will be executed once the timer is over
                                Objects.requireNonNull(progress).setVisibility(View.GONE);
                                Objects.requireNonNull(text_layout).setVisibility(View.VISIBLE);
                                // Exactly 100 is special-cased because the formula would give rank
                                // 0.
                                if (percentile == 100) {
                                    Objects.requireNonNull(result_text).setText("You Rank is " + 1);
                                } else {
                                    // This works out to (100 - percentile) * 11000: 99.5 gives
                                    // 5500, and 99.99 gives 110 after rounding.
                                    double result = (((100 - percentile) * 1100000) / 100);
                                    long value = Math.round(result);
                                    Objects.requireNonNull(result_text).setText("Your Rank will be " + value);
                                }

                            }
                        }, 500);
                    }

                } else {
                    editText.setError("Please Enter Percentile");
                }

            });

            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        });
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream. Writing only the `read`
     * bytes keeps a short last chunk from adding stale buffer data. Neither stream is closed here;
     * the caller does that.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow reports android.R.id.home and acts like the back button, closing
        // this screen.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
