/*
 * Checks MainActivity's dashboard under Robolectric: the bundled databases exist after start, each
 * card starts the expected screen with the expected base API and CDN extras, and the logos and
 * drawer items start the expected intents. Each click is read back through getNextStartedActivity,
 * which consumes the intent, so each check sees only its own click.
 */
package com.elvenix.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Expected base prefixes; each content card joins them with its own path, and only
     * formula-book adds "/index.php" to the API and a trailing slash to the CDN.
     */
    private static final String API = "https://api.sample-author.example/mobile-apps/Notes";
    private static final String CDN = "https://cdn.sample-author.example/Notes";

    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.start();
        // Built once per test after the host starts; the database test below expects the copies to
        // exist after this setup alone.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startCopiesTheBundledDatabases() {
        for (String db : new String[]{"JeeBtech.db", "JeeBarch.db", "JeeAdv.db", "Wbjee2.db", "ComedK2.db", "stored.db"}) {
            // length() is 0 for a missing file, so a nonempty file shows the copy ran; the
            // database name is the failure message.
            assertTrue(db, main.getDatabasePath(db).length() > 0);
        }
    }

    @Test
    public void everyCardOpensItsScreen() {
        // Each row holds the card id, the expected activity class, baseAPI_url and baseCDN_url;
        // null marks screens that get neither extra, since getStringExtra returns null for a
        // missing key.
        Object[][] cards = {
                {R.id.formula_book_card, FormulaBook.class, API + "/formula-book/index.php", CDN + "/formula-book/"},
                {R.id.college_rank_card, FreeTests.class, API + "/free-practice-test", CDN + "/free-practice-test"},
                {R.id.Mainchapter_wise_weightage_card, ChapterwiseWeightage.class, API + "/chapterwise-weightage", CDN + "/chapterwise-weightage"},
                {R.id.important_que_class_12_card, ImportantQueClass12.class, API + "/important-que-class-12", CDN + "/important-que-class-12"},
                {R.id.previous_year_question_card, past_year_question.class, API + "/past-year-question", CDN + "/past-year-question"},
                {R.id.exam_details_card, Exam_Details.class, API + "/exam-details", CDN + "/exam-details"},
                {R.id.chapter_wise_questions_Card, ChapterWiseQuestions.class, API + "/chapterwise-question", CDN + "/chapterwise-question"},
                {R.id.kota_ke_notes_card, Kota_ke_notes.class, API + "/kota-ke-notes", CDN + "/kota-ke-notes"},
                {R.id.rank_predictor_card, RankPredictor.class, null, null},
                {R.id.college_predictor_card, CollegePredictorSelector.class, null, null},
                {R.id.top_colleges_card, TopColleges.class, null, null},
                {R.id.blog_card, BlogViewer.class, null, null},
                {R.id.youtube_college_card, LinksViewer.class, null, null},
                {R.id.crash_course, LinksViewer.class, null, null},
                {R.id.youtube_counselling_card, LinksViewer.class, null, null},
        };
        for (Object[] card : cards) {
            Intent intent = click((Integer) card[0]);
            Class<?> screen = (Class<?>) card[1];
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertEquals(card[2], intent.getStringExtra("baseAPI_url"));
            assertEquals(card[3], intent.getStringExtra("baseCDN_url"));
            // Opening each started screen also catches a target that fails to build or show, not
            // just a wrong intent.
            Activity opened = AppHost.open(intent);
            assertTrue(screen.getName(), opened.getWindow().getDecorView().isShown());
        }
        // The three link cards share LinksViewer and are told apart only by which extra key is
        // present.
        assertTrue(click(R.id.youtube_college_card).hasExtra("college"));
        assertTrue(click(R.id.crash_course).hasExtra("crash"));
        assertTrue(click(R.id.youtube_counselling_card).hasExtra("counselling"));
    }

    @Test
    public void logosOpenTheirPages() {
        Intent website = click(R.id.websitelogo);
        assertEquals(LinksViewer.class.getName(), website.getComponent().getClassName());
        assertTrue(website.hasExtra("website"));
        // The social logos start view intents with their page as data instead of an in-app screen.
        assertEquals("https://www.youtube.com/c/SampleAuthor", click(R.id.youtubelogo).getDataString());
        assertEquals("https://www.instagram.com/sample_author/", click(R.id.instagramlogo).getDataString());
    }

    @Test
    public void drawerSharesAndRates() {
        NavigationView nav = main.findViewById(R.id.nav_view);
        MenuItem share = nav.getMenu().findItem(R.id.share);
        main.onNavigationItemSelected(share);
        // The clock is advanced 300 ms before reading, so a share started after a short delay is
        // still caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its text is checked for the
        // download line.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Download now!"));

        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.rate));
        // Rate opens this package's store listing through its market URI.
        assertEquals("market://details?id=com.elvenix.notesapp", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
