/*
 * Robolectric tests that drive the sign-in, sign-up, password reset and account screens through
 * their views against the server started by StandIns.startAll before each test. Screens are built
 * one at a time: a click records the next intent on the shadow of the current activity, and that
 * intent builds the following screen. Network callbacks arrive asynchronously, so every check on
 * their effects first waits through StandIns.await. Results are read back from the MySharedPref
 * preferences, the latest toast or dialog, and the server's account store.
 */
package com.mellemex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellemex.sspai.ForgotActivity;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.LoginActivity;
import com.mellemex.sspai.MainActivity;
import com.mellemex.sspai.R;
import com.mellemex.sspai.RefActivity;
import com.mellemex.sspai.SignUpActivity;
import com.mellemex.standin.Account;
import com.mellemex.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J2-J5: sign in, create account, reset password, account screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Toast text expected whenever the server refuses a sign-in, used both for a wrong password
     * and for a deleted account.
     */
    private static final String REFUSED = "Invalid Username/Password";

    @Before
    public void startStandIns() {
        // Runs before every test, so each test talks to a started server.
        StandIns.startAll();
    }

    /** J3 then J2: an account made on SignUpActivity signs in; LoginActivity stores it and opens HomeScreen. */
    @Test
    public void createdAccountSignsInAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_create).performClick();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The nanoTime suffix gives each run a fresh email, so it cannot clash with an account
        // already in the store.
        String email = "nina" + System.nanoTime() + "@test.example";
        type(signUp, R.id.et_username, "Nina Writes");
        type(signUp, R.id.et_email, email);
        type(signUp, R.id.et_pass, "tunes123");
        signUp.findViewById(R.id.rl_signup).performClick();
        // SignUpActivity finishes only on a successful reply, so waiting for isFinishing waits for
        // the account to be created.
        StandIns.await(signUp::isFinishing);
        Account a = StandIns.server().store().accountByEmail(email);
        assertEquals("Nina Writes", a.getUsername());

        // Reuses the LoginActivity built before sign-up; submit overwrites its fields.
        submit(login, email, "tunes123");
        StandIns.await(() -> !prefs().getString("accesstoken", "").isEmpty());
        // Advances main-looper time by 1200 ms before HomeScreen is expected to have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(HomeScreen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The stored token must be one of the tokens the server issued to this account.
        assertTrue(a.tokens().contains(prefs().getString("accesstoken", "")));
        assertEquals(email, prefs().getString("email", ""));
        assertEquals("Nina Writes", prefs().getString("username", ""));
        assertTrue(login.isFinishing());
    }

    /** J2 branches: an empty email and a blank password show their dialogs; a wrong password is refused. */
    @Test
    public void signInChecksEmailPasswordAndCredentials() {
        Account a = StandIns.server().store().register("sam" + System.nanoTime() + "@test.example", "Sam", "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty email with a valid password must show the email dialog, not reach the server.
        submit(login, "", "secret");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && shows(d.getWindow().getDecorView(), login.getString(R.string.please_enter_your_email)));
        // The dialog's tv_ok button dismisses it.
        d.findViewById(R.id.tv_ok).performClick();
        assertFalse(d.isShowing());
        // A password of only spaces counts as blank, so the password dialog shows although the
        // field is not empty.
        submit(login, a.getEmail(), "   ");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), login.getString(R.string.please_enter_your_password)));

        submit(login, a.getEmail(), "wrong");
        StandIns.await(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the progress bar is hidden, no token is stored and no screen is started.
        assertEquals(View.GONE, login.findViewById(R.id.dialog_progresss).getVisibility());
        assertEquals("", prefs().getString("accesstoken", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** J4: ForgotActivity shows the server's answer for a known and for an unknown email. */
    @Test
    public void resetPasswordShowsAnswer() {
        Account a = StandIns.signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgotpassword).performClick();
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TextView message = forgot.findViewById(R.id.tv_message);
        type(forgot, R.id.et_email, a.getEmail());
        forgot.findViewById(R.id.rl_send).performClick();
        // Waits for the server's exact answer text, which includes the email it was sent for.
        StandIns.await(() -> message.getText().toString().equals("A password reset link has been sent to " + a.getEmail()));
        type(forgot, R.id.et_email, "nobody@test.example");
        forgot.findViewById(R.id.rl_send).performClick();
        StandIns.await(() -> message.getText().toString().equals("No account found for this email"));
    }

    /** J5: name and plan label from `me`, referral screen with the word balance, an outside link, log out. */
    @Test
    public void accountScreenShowsPlanAndLogsOut() {
        Account a = StandIns.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv_mail is the view that carries the plan label on this screen.
        TextView plan = main.findViewById(R.id.tv_mail);
        StandIns.await(() -> plan.getText().toString().equals("Free Limited"));
        assertEquals(a.getUsername(), ((TextView) main.findViewById(R.id.tvv_username)).getText().toString());

        main.findViewById(R.id.rel_ref).performClick();
        RefActivity ref = Robolectric.buildActivity(RefActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView balance = ref.findViewById(R.id.tv_balance);
        // RefActivity shows limit minus used words, so this expectation of the whole limit holds
        // only while the account has used no words.
        StandIns.await(() -> balance.getText().toString().equals(ref.getString(R.string.screens_balance, a.getWordLimit())));
        main.findViewById(R.id.rl_faq).performClick();
        assertEquals("https://padsite.example/faqs/", shadowOf(main).getNextStartedActivity().getDataString());

        // rl_apppurchase logs out here: it starts LoginActivity and clears the stored account.
        main.findViewById(R.id.rl_apppurchase).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With a default of "x", an empty result proves the key was written as an empty string
        // rather than removed.
        assertEquals("", prefs().getString("accesstoken", "x"));
        assertEquals("", prefs().getString("username", "x"));
        assertTrue(main.isFinishing());
    }

    /** J5: deleting the account closes its progress dialog, returns to sign-in, and the account can no longer sign in. */
    @Test
    public void deletedAccountCannotSignIn() {
        Account a = StandIns.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog progress = confirmDeletion(main);
        StandIns.await(main::isFinishing);
        // The deletion's progress dialog must be dismissed by the time the activity finishes.
        assertFalse(progress.isShowing());
        assertEquals("Account deleted successfully", ShadowToast.getTextOfLatestToast());
        // The account must be gone from the server's store, not just signed out locally.
        assertNull(StandIns.server().store().accountByEmail(a.getEmail()));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, a.getEmail(), "secret");
        StandIns.await(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getString("accesstoken", ""));
    }

    /** The mended slip: a refused deletion closes its progress dialog and the user stays on the account screen. */
    @Test
    public void refusedDeletionClosesProgress() {
        // The stored token is not one the server issued, so the deletion request is expected to be
        // refused.
        prefs().edit().putString("accesstoken", "revoked-token").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog progress = confirmDeletion(main);
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing until a toast with the expected prefix appears.
        StandIns.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("elseeeeee"));
        assertFalse(progress.isShowing());
        assertFalse(main.isFinishing());
    }

    /**
     * Opens the deletion confirmation from rl_version, presses its positive button and returns the
     * progress dialog that then becomes the latest dialog, asserting it is showing so callers can
     * check that it later closes.
     */
    private static Dialog confirmDeletion(MainActivity main) {
        main.findViewById(R.id.rl_version).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        return progress;
    }

    /**
     * Overwrites both fields on each call, so one LoginActivity can be submitted several times.
     */
    private static void submit(LoginActivity login, String email, String password) {
        type(login, R.id.et_email, email);
        type(login, R.id.et_pass, password);
        login.findViewById(R.id.rl_sign).performClick();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search through a view tree for a TextView whose text equals the given string
     * exactly, used to find a dialog's message without knowing its view id.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Reads the same MySharedPref file the activities use, through the application context.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }
}
