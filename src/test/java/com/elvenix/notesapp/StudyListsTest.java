/*
 * Walks the study menus from MainActivity to the file lists they open. click presses a card and
 * opens the activity it started, so calls can be chained to go two menus deep. names waits until
 * either the RecyclerView or its error text is visible, lays the list out at a fixed size and
 * reads the row texts. The expected names follow from the files StubServer lists for each folder,
 * in its sorted order. Every test starts from a fresh MainActivity made after AppHost.start.
 */
package com.elvenix.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyListsTest {

    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Activity click(Activity from, int card) {
        from.findViewById(card).performClick();
        return AppHost.open(shadowOf(from).getNextStartedActivity());
    }

    /** Waits for the file list and returns the names it shows. */
    private static List<String> names(Activity list) {
        RecyclerView files = list.findViewById(R.id.reciclerviewid);
        View error = list.findViewById(R.id.error_text_recycler);
        AppHost.waitFor(() -> files.getVisibility() == View.VISIBLE || error.getVisibility() == View.VISIBLE);
        // A layout pass binds the adapter's current items into child views; only rows that fit in
        // 320 by 470 pixels become children and are read.
        files.measure(0, 0);
        files.layout(0, 0, 320, 470);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.getChildCount(); i++) {
            // Each row is taken to be a TextView itself; any other row view would fail this cast.
            names.add(((TextView) files.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void formulaBookListsSearchesAndOpensThePdf() throws Exception {
        Activity book = click(main, R.id.formula_book_card);
        // The shown names drop the .pdf extension that the file names carry, as the opened URL
        // below shows.
        assertEquals(Arrays.asList("Chemistry Formulas", "Maths Formulas", "Physics Formulas"), names(book));

        Toolbar toolbar = book.findViewById(R.id.toolbar);
        // Expands the search action so its SearchView exists; the query MATHS must still match
        // Maths Formulas, so the filter ignores case.
        toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery("MATHS", false);
        assertEquals(Arrays.asList("Maths Formulas"), names(book));

        RecyclerView files = book.findViewById(R.id.reciclerviewid);
        files.getChildAt(0).performClick();
        Intent view = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The row click opens the file's URL, with the space percent-encoded and .pdf added back
        // to the name.
        assertEquals("https://cdn.sample-author.example/Notes/formula-book/Maths%20Formulas.pdf", view.getDataString());
        HttpURLConnection pdf = (HttpURLConnection) new URL(view.getDataString()).openConnection();
        assertEquals(200, pdf.getResponseCode());
        try (InputStream in = pdf.getInputStream()) {
            // Fetches the URL over the network and requires the first four bytes to be the PDF
            // signature.
            assertEquals("%PDF", new String(in.readNBytes(4)));
        }
    }

    @Test
    public void everyMenuReachesItsFiles() {
        // Each pair is a card on MainActivity and a card on the submenu it opens; expected[i] is
        // the single name the resulting list must show.
        int[][] menus = {
                {R.id.college_rank_card, R.id.JEE_Mains_free_test},
                {R.id.Mainchapter_wise_weightage_card, R.id.JEE_Mains_chapterwise_weightage},
                {R.id.important_que_class_12_card, R.id.physics_Important_questions_class_12},
                {R.id.previous_year_question_card, R.id.JEE_Mains_exam_details},
                {R.id.exam_details_card, R.id.JEE_Mains_exam_details},
                {R.id.chapter_wise_questions_Card, R.id.physics_chapter_wise_questions_back},
                {R.id.kota_ke_notes_card, R.id.physics_kota_ke_notes_card},
        };
        String[] expected = {"JEE Mains Mock Test 1", "JEE Mains Weightage", "Physics Important Questions", "JEE Mains 2019",
                "JEE Mains Exam Pattern", "Kinematics", "Electrostatics"};
        for (int i = 0; i < menus.length; i++) {
            Activity list = click(click(main, menus[i][0]), menus[i][1]);
            assertEquals(Arrays.asList(expected[i]), names(list));
        }
    }

    @Test
    public void anEmptyFolderShowsTheErrorText() {
        // This folder holds no files, so the server's listing is empty. The list must then hide
        // the RecyclerView as INVISIBLE, not GONE, and show the error text.
        Activity list = click(click(main, R.id.college_rank_card), R.id.BITSAT_free_test);
        assertTrue(names(list).isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.error_text_recycler).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.reciclerviewid).getVisibility());
    }

    @Test
    public void collegeDetailsShowThePhotoTheCdnServes() {
        Activity colleges = click(main, R.id.top_colleges_card);
        // The first college's photo must load into the ImageView and stay visible, while for the
        // second the view must end up GONE.
        shadowOf((ListView) colleges.findViewById(R.id.collegeList)).performItemClick(0);
        ImageView photo = AppHost.open(shadowOf(colleges).getNextStartedActivity()).findViewById(R.id.collegePic);
        assertTrue(AppHost.waitFor(() -> photo.getDrawable() != null));
        assertEquals(View.VISIBLE, photo.getVisibility());

        shadowOf((ListView) colleges.findViewById(R.id.collegeList)).performItemClick(1);
        ImageView none = AppHost.open(shadowOf(colleges).getNextStartedActivity()).findViewById(R.id.collegePic);
        assertTrue(AppHost.waitFor(() -> none.getVisibility() == View.GONE));
    }
}
