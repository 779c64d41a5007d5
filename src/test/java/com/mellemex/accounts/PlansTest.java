/*
 * Drives the plans screen In_app under Robolectric and checks labels, toasts, started intents and
 * the signed-in account's state. Setup signs in, builds the activity and waits until its price
 * list holds an InAppAdapter. The main test walks the three tabs, picks a plan, follows the
 * started intent into AIActivity and fetches the checkout page over HTTP. The other two tests
 * cover Continue with nothing selected, and a paid plan that leads to cancelling. The tab helper
 * taps a tab and waits on both the adapter's class and its plan count.
 */
package com.mellemex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mellemex.Adapter.InAppAdapter;
import com.mellemex.Adapter.OneTimeAdapter;
import com.mellemex.Adapter.YearelyAdapter;
import com.mellemex.sspai.AIActivity;
import com.mellemex.sspai.In_app;
import com.mellemex.sspai.R;
import com.mellemex.standin.Account;
import com.mellemex.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J29: plans screen (In_app) against the billing stand-in, which never takes a payment. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {
    /**
     * Account returned by StandIns.signIn; the tests read its checkouts and plan type and also set
     * the plan type directly.
     */
    private Account account;
    private In_app inApp;
    /**
     * Price list whose adapter class tells which tab is showing.
     */
    private RecyclerView list;
    /**
     * Label naming the currently selected plan, such as Continue with Professional.
     */
    private TextView label;

    @Before
    public void openPlans() {
        // StandIns are started and the account signed in before In_app is built, because building
        // it already loads the first tab.
        StandIns.startAll();
        account = StandIns.signIn();
        inApp = Robolectric.buildActivity(In_app.class).setup().get();
        list = inApp.findViewById(R.id.rv_listprice);
        label = inApp.findViewById(R.id.tv_getstarted);
        // The first tab's plans arrive after setup returns, so each test begins only once the list
        // has its InAppAdapter.
        StandIns.await(() -> list.getAdapter() instanceof InAppAdapter);
    }

    /** The three tabs list their plans; a tapped card continues into AIActivity with the checkout page; the plan stays free. */
    @Test
    public void tabsListPlansAndCheckoutLeavesPlanFree() throws Exception {
        // Each tab is checked by adapter class and plan count: yearly 2, one-time 1, then the
        // first tab 2 again, with the label following each tab's default plan.
        tab(R.id.rl_data2, YearelyAdapter.class, 2);
        assertEquals("Continue with Professional", label.getText().toString());
        tab(R.id.rl_data4, OneTimeAdapter.class, 1);
        assertEquals("Continue with Word Pack", label.getText().toString());
        tab(R.id.rl_data, InAppAdapter.class, 2);
        assertEquals("Continue with Professional", label.getText().toString());

        // The list has no child views until it is measured and laid out, so an exact 800 by 1600
        // pass comes before getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        View first = list.getChildAt(0);
        assertEquals("$4.99/Month", ((TextView) first.findViewById(R.id.mid_price)).getText().toString());
        // Tapping the medium card of the first row selects the $4.99 plan, and the label switches
        // to Amateur.
        first.findViewById(R.id.mediumSub).performClick();
        assertEquals("Continue with Amateur", label.getText().toString());
        inApp.findViewById(R.id.leycontinue).performClick();
        // Continue does not start the next screen within the click itself, so the test waits for a
        // started activity before reading it.
        StandIns.await(() -> shadowOf(inApp).peekNextStartedActivity() != null);

        Intent opened = shadowOf(inApp).getNextStartedActivity();
        // The account should hold just the one checkout session made by the click; its id and the
        // local server's port build the expected page URL.
        JsonObject session = account.checkouts().values().iterator().next();
        String page = "http://127.0.0.1:" + StandIns.server().port() + "/api/checkout_page/" + session.get("id").getAsString();
        // The page URL travels in the data extra, and AIActivity loads that same URL into its
        // WebView.
        assertEquals(page, opened.getStringExtra("data"));
        AIActivity ai = Robolectric.buildActivity(AIActivity.class, opened).setup().get();
        assertEquals(page, shadowOf((WebView) ai.findViewById(R.id.webview)).getLastLoadedUrl());
        // The fetched page lists the chosen plan as a line item, yet after all this the plan type
        // is still free.
        String html = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Amateur - 20,000 AI words a month: $4.99"));
        assertEquals("free", account.getPlanType());
    }

    /** Continue with no plan selected (a tab was just tapped, its plans not yet come) asks for one. */
    @Test
    public void continueWithoutPlanAsksToSelect() {
        // Both clicks run with no wait between them, so the one-time tab's plans have not loaded
        // when Continue is pressed.
        inApp.findViewById(R.id.rl_data4).performClick();
        inApp.findViewById(R.id.leycontinue).performClick();
        assertEquals("Please Select Plan", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no activity is started.
        assertNull(shadowOf(inApp).getNextStartedActivity());
    }

    /** A paid plan (set here by the test only) makes checkout refuse; the cancel link then shows and ends it. */
    @Test
    public void paidPlanRefusesCheckoutAndCancels() {
        // The plan is changed after the screen was built, so the screen can learn of it only
        // through what Continue's request returns.
        account.setPlanType("premium");
        inApp.findViewById(R.id.leycontinue).performClick();
        TextView cancel = inApp.findViewById(R.id.tvcancelsubcription);
        StandIns.await(() -> cancel.getVisibility() == View.VISIBLE);
        cancel.performClick();
        StandIns.await(() -> "Your subscription has been cancelled".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling moves the plan type from premium to expired, not back to free.
        assertEquals("expired", account.getPlanType());
    }

    /**
     * Both checks are needed: a count alone could pass while the previous tab's adapter, which may
     * hold as many plans, is still attached.
     */
    private void tab(int id, Class<?> adapter, int plans) {
        inApp.findViewById(id).performClick();
        StandIns.await(() -> adapter.isInstance(list.getAdapter()) && list.getAdapter().getItemCount() == plans);
    }
}
