/*
 * Covers sign-in, sign-up, forgotten password and the login screen's local behaviour against the
 * accounts StubServer holds. Each test builds a screen, fills its fields with type and clicks a
 * button. answer then waits until either an activity was started or a Snackbar shows. A null
 * result means only a Snackbar came. After a successful sign-in, the CREDENTIALS shared
 * preferences must hold the account fields the server returned. AppHost.start runs before every
 * test.
 */
package com.elvenix.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the field's error as a String, or null when none is set, so tests can compare it
     * directly with assertEquals.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Waits for the screen to open another one or to show a Snackbar. */
    private static Intent answer(Activity activity) {
        // peek leaves the started intent queued so getNextStartedActivity can take it; when only a
        // Snackbar appeared, the result is null.
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || AppHost.snackbar(activity) != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static LoginActivity login(String username, String password) {
        // Submits the credentials on a fresh LoginActivity and returns it without waiting for the
        // reply.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username_login, username);
        type(login, R.id.password_login, password);
        login.findViewById(R.id.loginButton_login).performClick();
        return login;
    }

    @Test
    public void knownAccountOpensTheDashboard() {
        LoginActivity login = login("student01", "secret123");
        Intent next = answer(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful sign-in also finishes the login screen.
        assertTrue(login.isFinishing());
        SharedPreferences credentials = login.getSharedPreferences("CREDENTIALS", Activity.MODE_PRIVATE);
        // The stored values must be those of student01's account: id 1, first name Asha and its
        // email.
        assertEquals("1", credentials.getString("id", null));
        assertEquals("Asha", credentials.getString("fname", null));
        assertEquals("asha@example.com", credentials.getString("email", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = login("student01", "wrong-password");
        // A refused sign-in starts nothing; the Snackbar shows the text after FAIL,,, in the
        // server's reply, and the screen stays open.
        assertNull(answer(login));
        assertEquals("Wrong username or password", AppHost.snackbar(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void networkErrorShowsItsSnackbar() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // LOGIN_URL is a writable field; replacing it before the click sends this sign-in
        // elsewhere, and the expected outcome is the network-failure Snackbar.
        login.LOGIN_URL = "https://unreachable.example/mobile-apps/login/auth.php";
        type(login, R.id.username_login, "student01");
        type(login, R.id.password_login, "secret123");
        login.findViewById(R.id.loginButton_login).performClick();
        assertNull(answer(login));
        assertEquals("Something went wrong.Please check internet connection", AppHost.snackbar(login));
        // The login button must be visible again after the failure.
        assertTrue(login.findViewById(R.id.loginButton_login).isShown());
    }

    @Test
    public void shortFieldsShowTheirErrorsAndSendNothing() {
        // Four characters in each field are rejected by the local checks, which set both field
        // errors.
        LoginActivity login = login("abcd", "1234");
        assertEquals("Please enter valid username", error(login, R.id.username_login));
        assertEquals("Please enter valid password", error(login, R.id.password_login));
        assertTrue(login.findViewById(R.id.loginButton_login).isShown());
    }

    @Test
    public void showPasswordTogglesAndBackTwiceExits() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CheckBox show = login.findViewById(R.id.showPass_login);
        EditText password = login.findViewById(R.id.password_login);
        // The first click shows the password by clearing the transformation; the second restores
        // PasswordTransformationMethod.
        show.performClick();
        assertNull(password.getTransformationMethod());
        show.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        login.onBackPressed();
        // Runs pending main-looper tasks so the Snackbar is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        assertEquals("Please click BACK again to exit", AppHost.snackbar(login));
        // A second back press, with no fake time advanced, finishes the screen.
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void signUpMakesAnAccountThatCanSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signup_login).performClick();
        Activity signup = AppHost.open(shadowOf(login).getNextStartedActivity());
        // The nanoTime suffix gives a username that no stored account has, so it cannot already be
        // taken.
        String username = "user" + System.nanoTime();
        type(signup, R.id.name_signup, "Meera Iyer");
        type(signup, R.id.email_signup, username + "@example.com");
        type(signup, R.id.username_signup, username);
        type(signup, R.id.password_signup, "password1");
        signup.findViewById(R.id.signupButton_signup).performClick();
        // A successful sign-up returns to LoginActivity and finishes itself.
        assertEquals(LoginActivity.class.getName(), answer(signup).getComponent().getClassName());
        assertTrue(signup.isFinishing());

        LoginActivity again = login(username, "password1");
        assertEquals(MainActivity.class.getName(), answer(again).getComponent().getClassName());
        // The server splits the name at the first run of spaces, so "Meera Iyer" is stored with
        // first name Meera.
        assertEquals("Meera", again.getSharedPreferences("CREDENTIALS", Activity.MODE_PRIVATE).getString("fname", null));
    }

    @Test
    public void signUpRefusesATakenUsernameAndChecksItsFields() {
        Activity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // With every field empty, a single click sets the name, email and username errors
        // together.
        signup.findViewById(R.id.signupButton_signup).performClick();
        assertEquals("Please enter your name", error(signup, R.id.name_signup));
        assertEquals("Please enter your email", error(signup, R.id.email_signup));
        assertEquals("Please enter valid username", error(signup, R.id.username_signup));

        type(signup, R.id.name_signup, "Someone Else");
        type(signup, R.id.email_signup, "else@example.com");
        // student01 already exists, so the server replies FAIL with the taken-username message.
        type(signup, R.id.username_signup, "student01");
        type(signup, R.id.password_signup, "password1");
        signup.findViewById(R.id.signupButton_signup).performClick();
        assertNull(answer(signup));
        assertEquals("This username is already taken", AppHost.snackbar(signup));

        signup.onBackPressed();
        // Back on the sign-up screen starts LoginActivity explicitly.
        assertEquals(LoginActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotPassword_login).performClick();
        Activity forgot = AppHost.open(shadowOf(login).getNextStartedActivity());
        forgot.findViewById(R.id.sendButton_forgot).performClick();
        assertEquals("Please enter your email", error(forgot, R.id.email_forgot));

        type(forgot, R.id.email_forgot, "rahul@example.com");
        forgot.findViewById(R.id.sendButton_forgot).performClick();
        answer(forgot);
        // forgot.php matches the email case-insensitively and repeats the stored address in its
        // reply.
        assertEquals("Password reset requested for rahul@example.com", AppHost.snackbar(forgot));

        forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(forgot, R.id.email_forgot, "nobody@example.com");
        forgot.findViewById(R.id.sendButton_forgot).performClick();
        answer(forgot);
        assertEquals("No account has this email", AppHost.snackbar(forgot));
    }
}
