/*
 * Checks the rank tools through their UI. Each RankPredictor card opens a bottom-sheet dialog;
 * answer types into it, presses the result button and reports either the result text or the
 * EditText error. The expected strings pin both the calculated numbers and the exact wording,
 * including its differing capitalisation. The marks-versus-percentile card must copy a bundled
 * asset into the files directory and open it with a PDF viewer, falling back to a toast when none
 * exists. RankToPercentile is checked across its spinner levels and its upper mark limit.
 */
package com.elvenix.notesapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RankToolsTest {

    /**
     * JUnit creates a new instance for every test method, so each test starts with its own freshly
     * set-up activity.
     */
    private final RankPredictor screen = Robolectric.buildActivity(RankPredictor.class).setup().get();

    /** Opens the card's bottom sheet, enters the input and returns the result or the input error. */
    private String answer(int card, String input) {
        screen.findViewById(card).performClick();
        // Takes the most recently shown dialog, which is the sheet the click above opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText editText = sheet.findViewById(R.id.editText);
        editText.setText(input);
        sheet.findViewById(R.id.result_button).performClick();
        // Runs main-looper tasks due in the next 500 ms before anything is read. The error is
        // checked first, so the result text is read only when no error was set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        if (editText.getError() != null) {
            return "error: " + editText.getError();
        }
        return ((TextView) sheet.findViewById(R.id.result_text)).getText().toString();
    }

    @Test
    public void marksVsPercentileOpensTheBundledPdf() throws Exception {
        screen.findViewById(R.id.rank_percentile).performClick();
        // Consumes the intent the click started; its data path must be the copy in getFilesDir,
        // byte-for-byte equal to the asset abc.pdf.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        File copy = new File(intent.getData().getPath());
        assertEquals(new File(screen.getFilesDir(), "MarksVsPercentile.pdf"), copy);
        try (InputStream asset = screen.getAssets().open("abc.pdf")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }

        // With activity checking on, startActivity throws when no activity resolves the intent, so
        // the second click takes the no-viewer path and shows the toast.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.rank_percentile).performClick();
        assertEquals("No app found to open PDF files", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wbjeeMarksToRank() {
        // 100 marks gives rank 639 and 200 gives rank 1, while 201 fails the range check. A blank
        // input counts as empty.
        assertEquals("Your rank will be 639", answer(R.id.rank_pre_WBJEE_mark_TO_rank, "100"));
        assertEquals("Your rank will be 1", answer(R.id.rank_pre_WBJEE_mark_TO_rank, "200"));
        assertEquals("error: Please enter valid marks", answer(R.id.rank_pre_WBJEE_mark_TO_rank, "201"));
        assertEquals("error: Please Enter Marks", answer(R.id.rank_pre_WBJEE_mark_TO_rank, " "));
    }

    @Test
    public void jeeRankToPercentile() {
        // Rank 11000 maps to 99.0, printed as a decimal, while rank 1 gives the integer text 100.
        assertEquals("You have 99.0 percentile", answer(R.id.JEE_rank_to_percentile_predictor, "11000"));
        assertEquals("You have 100 percentile", answer(R.id.JEE_rank_to_percentile_predictor, "1"));
        assertEquals("error: Please Enter Percentile", answer(R.id.JEE_rank_to_percentile_predictor, ""));
    }

    @Test
    public void jeePercentileToRank() {
        // The inverse direction: 99 gives 11000, and 100 gives rank 1 in its own wording, while
        // 100.5 is over the range.
        assertEquals("Your Rank will be 11000", answer(R.id.JEE_percentile_to_rank_predictor, "99"));
        assertEquals("You Rank is 1", answer(R.id.JEE_percentile_to_rank_predictor, "100"));
        assertEquals("error: Please Enter Valid Percentile", answer(R.id.JEE_percentile_to_rank_predictor, "100.5"));
        assertEquals("error: Please Enter Percentile", answer(R.id.JEE_percentile_to_rank_predictor, ""));
    }

    @Test
    public void marksToPercentileFollowsTheDifficultyCurve() {
        RankToPercentile calculator = Robolectric.buildActivity(RankToPercentile.class).setup().get();
        EditText marks = calculator.findViewById(R.id.marks);
        Spinner level = calculator.findViewById(R.id.spinner);
        TextView result = calculator.findViewById(R.id.result_text);
        // One expected percentile per spinner position, in order, all for 100 marks; the last
        // level yields 100.0.
        String[] expected = {"71.687", "79.395", "74.856", "100.0"};
        for (int i = 0; i < expected.length; i++) {
            level.setSelection(i);
            marks.setText("100");
            calculator.findViewById(R.id.result_button).performClick();
            // The selected level's text is the assertion message, so a failure names the level.
            assertEquals(level.getSelectedItem().toString(), "Your expected Percentile is: " + expected[i], result.getText().toString());
        }
        // 300 marks is refused with a field error rather than a result.
        marks.setText("300");
        calculator.findViewById(R.id.result_button).performClick();
        assertEquals("Please enter marks within 300", marks.getError().toString());
    }
}
