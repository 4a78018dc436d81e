/*
 * Drives the college predictor screens end to end under Robolectric against the copied bundled
 * databases. Each test opens a screen the way the user does, sets spinners by their visible label,
 * types a rank and taps show results. It then reads the rows of the results screen as plain
 * strings to check counts, order and formatting. An empty list means the results screen opened
 * with nothing to show, which predict also ties to the "No colleges found" title.
 */
package com.elvenix.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollegePredictorTest {

    /**
     * The exam screen under test; open or a BranchSelection test sets it, and pick and predict act
     * on it.
     */
    private Activity screen;

    @Before
    public void setUp() {
        // The shared host must be up before any activity is built, then each bundled database is
        // copied so the screens' queries find their tables.
        AppHost.start();
        for (String db : new String[]{"JeeBtech.db", "JeeBarch.db", "JeeAdv.db", "Wbjee2.db", "ComedK2.db", "stored.db"}) {
            new AssetDatabaseOpenHelper(RuntimeEnvironment.getApplication(), db).saveDatabase();
        }
    }

    /** Opens the exam screen from the selector, as the user does. */
    private void open(int card) {
        // Built fresh for each call, so the next started intent is the one from this click.
        Activity selector = Robolectric.buildActivity(CollegePredictorSelector.class).setup().get();
        selector.findViewById(card).performClick();
        screen = AppHost.open(shadowOf(selector).getNextStartedActivity());
    }

    private void pick(int spinner, String label) {
        Spinner view = screen.findViewById(spinner);
        // Matches the entry's text rather than a position, so a test keeps working if entries
        // move; an unknown label fails loudly.
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i).toString().equals(label)) {
                view.setSelection(i);
                // Idling the main looper delivers the selection callback, which can refill other
                // spinners before the next pick, as the WBJEE switch to a one-entry category list
                // shows.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** Enters the rank, shows the results and returns the rows the display lists (null if none opened). */
    private List<String> predict(String rank) {
        ((EditText) screen.findViewById(R.id.rankInput)).setText(rank);
        screen.findViewById(R.id.showResults).performClick();
        // The shadow hands back the next started intent and consumes it, so an earlier click's
        // intent is never read again.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Activity display = AppHost.open(intent);
        ListAdapter adapter = ((ListView) display.findViewById(R.id.collegeDisplay)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        if (rows.isEmpty()) {
            assertEquals("No colleges found", ((Toolbar) display.findViewById(R.id.toolbar)).getTitle().toString());
        }
        return rows;
    }

    private static String name(String row) {
        // The college name is the text before the first newline, e.g. "Jadavpur University" from
        // "Jadavpur University\n\nBranch : ...".
        return row.substring(0, row.indexOf('\n'));
    }

    @Test
    public void jeeMainPaper1ListsHomeStateAndOtherStateSeats() {
        open(R.id.jee_main_1);
        pick(R.id.home_state, "West Bengal");
        List<String> rows = predict("1000");
        // Rank 1000 from West Bengal yields five rows: index 0 is an OS seat, and index 3 is the
        // home-state Durgapur seat with quota HS.
        assertEquals(5, rows.size());
        assertEquals("National Institute of Technology, Karnataka, Surathkal\n\nBranch : Mathematics and Computing"
                + "\nCollege Type : NIT\nClosing Rank : 3200\nAlloted Quota : OS", rows.get(0));
        assertEquals("National Institute of Technology, Warangal", name(rows.get(1)));
        assertEquals("National Institute of Technology, Durgapur", name(rows.get(3)));
        assertTrue(rows.get(3).endsWith("Alloted Quota : HS"));

        // College type IIIT narrows the result to one row, then is set back to ALL so the round
        // and branch checks run without a type filter.
        pick(R.id.collegeType, "IIIT");
        rows = predict("1000");
        assertEquals(1, rows.size());
        assertEquals("Indian Institute of Information Technology, Allahabad", name(rows.get(0)));
        pick(R.id.collegeType, "ALL");

        pick(R.id.round, "CSAB-2");
        pick(R.id.branch, "CIVIL");
        rows = predict("40000");
        assertEquals(1, rows.size());
        // The CSAB-2 civil seat closes at 56000, so rank 40000 gets it and rank 90000 gets
        // nothing.
        assertTrue(rows.get(0).contains("Closing Rank : 56000"));

        assertTrue(predict("90000").isEmpty());
    }

    @Test
    public void jeeMainPaper1ChecksRankAndState() {
        open(R.id.jee_main_1);
        // An empty rank and an eleven-digit rank are rejected with inline errors before any screen
        // starts; a valid rank still stops until a home state is chosen, reported by toast.
        assertNull(predict(""));
        assertEquals("Rank Missing", ((EditText) screen.findViewById(R.id.rankInput)).getError().toString());
        assertNull(predict("99999999999"));
        assertEquals("Invalid Rank", ((EditText) screen.findViewById(R.id.rankInput)).getError().toString());
        assertNull(predict("1000"));
        assertEquals("Select state", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetClearsPaper1Fields() {
        open(R.id.jee_main_1);
        pick(R.id.category, "SC");
        pick(R.id.round, "CSAB-1");
        ((EditText) screen.findViewById(R.id.rankInput)).setText("1234");
        // Reset from the options menu clears the rank and returns each tested spinner to its first
        // entry.
        shadowOf(screen).clickMenuItem(R.id.reset);
        assertEquals("", ((EditText) screen.findViewById(R.id.rankInput)).getText().toString());
        assertEquals(0, ((Spinner) screen.findViewById(R.id.category)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) screen.findViewById(R.id.round)).getSelectedItemPosition());
    }

    @Test
    public void jeeMainPaper2ListsArchitectureSeats() {
        open(R.id.jee_main_2);
        pick(R.id.home_state, "Kerala");
        List<String> rows = predict("500");
        assertEquals(4, rows.size());
        assertEquals("National Institute of Technology, Tiruchirappalli", name(rows.get(0)));
        assertTrue(rows.get(1).contains("Closing Rank : 1200\nAlloted Quota : HS"));
        assertEquals("School of Planning and Architecture, Bhopal", name(rows.get(2)));
        // Rank 5000 finds no paper 2 seat, and type GFTI narrows rank 500 to two rows.
        assertTrue(predict("5000").isEmpty());

        pick(R.id.collegeType, "GFTI");
        rows = predict("500");
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).contains("College Type : GFTI"));
    }

    @Test
    public void jeeAdvancedFiltersByCategoryAndBranch() {
        open(R.id.jee_advanced);
        // JEE Advanced needs no home state, and its rows carry no college type or quota lines, as
        // the full first row shows.
        List<String> rows = predict("500");
        assertEquals(4, rows.size());
        assertEquals("Indian Institute of Technology Delhi\n\nBranch : Electrical Engineering\nClosing Rank : 600", rows.get(0));
        pick(R.id.category, "SC");
        pick(R.id.branch, "COMPUTER SCIENCE");
        // With SC and computer science, rank 50 gets one row, 500 gets none, and an empty rank
        // opens nothing.
        assertEquals(1, predict("50").size());
        assertTrue(predict("500").isEmpty());
        assertNull(predict(""));
    }

    @Test
    public void wbjeeModePicksTableAndCategoryColumn() {
        open(R.id.wbjee);
        pick(R.id.category, "SC");
        List<String> rows = predict("3000");
        assertEquals(4, rows.size());
        assertEquals("Jadavpur University\n\nBranch : Mechanical Engineering\nClosing Rank : 5400", rows.get(0));

        // Mode JEE-Mains leaves the category spinner with one entry and changes which rows rank
        // 3000 matches.
        pick(R.id.mode, "JEE-Mains");
        Spinner category = screen.findViewById(R.id.category);
        assertEquals(1, category.getCount());
        rows = predict("3000");
        assertEquals(2, rows.size());
        assertEquals("Institute of Engineering and Management", name(rows.get(0)));
        assertTrue(predict("200000").isEmpty());
    }

    @Test
    public void comedkBranchLabelPicksItsColumn() {
        open(R.id.comedk);
        // The label with "&" yields rows whose branch reads "and", e.g. "Construction Technology
        // and Management".
        pick(R.id.branch, "Construction Technology & Management");
        List<String> rows = predict("4500");
        assertEquals(3, rows.size());
        assertEquals("M S Ramaiah Institute of Technology\n\nBranch : Construction Technology and Management\nClosing Rank : 5000", rows.get(0));

        pick(R.id.branch, "CSE(SC)");
        pick(R.id.category, "KKR");
        assertEquals(1, predict("100").size());
        assertTrue(predict("100000").isEmpty());
        assertNull(predict("99999999999"));
        assertEquals("Invalid Rank", ((EditText) screen.findViewById(R.id.rankInput)).getError().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void topCollegesOpenTheirDetailsAndThePredictor() {
        Activity list = Robolectric.buildActivity(TopColleges.class).setup().get();
        ListView colleges = list.findViewById(R.id.collegeList);
        // The topcolleges table gives three rows; item 2 is Jadavpur University, whose estd, rank
        // and cons fields show "No information available".
        assertEquals(3, colleges.getCount());
        shadowOf(colleges).performItemClick(2);
        Activity details = AppHost.open(shadowOf(list).getNextStartedActivity());

        assertEquals("Jadavpur University", text(details, R.id.collegeName));
        assertEquals("No information available", text(details, R.id.estd));
        assertEquals("No information available", text(details, R.id.rank));
        assertEquals("Rs 10,000 for four years", text(details, R.id.fees));
        assertEquals("Very low fees", text(details, R.id.pros));
        assertEquals("No information available", text(details, R.id.cons));
        assertEquals("State university", text(details, R.id.type));

        // The details screen's predictor button starts CollegePredictorJEEPaper1.
        details.findViewById(R.id.gotoPredictr).performClick();
        assertEquals(CollegePredictorJEEPaper1.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void branchSelectionForwardsTheTickedBranches() {
        screen = Robolectric.buildActivity(BranchSelection.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.branchListRV);
        // Tapping rows 0 and 2 ticks them and shows the tick image; menu item1 then forwards the
        // ticked names in list order as "SelectedBranches".
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView).getVisibility());
        shadowOf(screen).clickMenuItem(R.id.item1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CollegePredictorJEEPaper1.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("COMPUTER SCIENCE", "OTHER"), intent.getStringArrayListExtra("SelectedBranches"));
    }

    @Test
    public void branchSelectionSelectsAllClearsAndNeedsOne() {
        BranchSelection branches = Robolectric.buildActivity(BranchSelection.class).setup().get();
        // item2 ticks all 13 branches, item3 clears them, and item1 with nothing ticked starts no
        // screen and shows a toast instead.
        shadowOf(branches).clickMenuItem(R.id.item2);
        assertEquals(13, branches.getBranchesChecked().size());
        shadowOf(branches).clickMenuItem(R.id.item3);
        shadowOf(branches).clickMenuItem(R.id.item1);
        assertNull(shadowOf(branches).getNextStartedActivity());
        assertEquals("Please select one college", ShadowToast.getTextOfLatestToast());
    }
}
