/*
 * Robolectric tests of the screen shown when the signed-in user has no car to open. The first test
 * sets an outage on the cars endpoint before launch, waits for the error text, then clears the
 * outage, taps Retry and expects the car screen with the account's VIN stored. The second signs in
 * a user who gets no car and drives the two buttons: fetch again, and sign out. Each test builds
 * its own host, and tearDown closes it.
 */
package com.telmeno.evreza.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.AppGraph;

import com.telmeno.evreza.Host;
import com.telmeno.evreza.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServers;

/** Job 12: the no-car screen, with its fetch, its error and retry, and its way out. */
@RunWith(RobolectricTestRunner.class)
public class NoCarTest {
    private CarHost host;

    @After
    public void tearDown() {
        // The null check covers a test that failed before assigning host, since JUnit gives each
        // test a fresh instance.
        if (host != null) host.close();
    }

    private boolean progress() {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as no progress.
        return host.view(R.id.progressBar).getVisibility() == View.VISIBLE;
    }

    @Test
    public void itFetchesShowsTheErrorWithAWorkingRetryAndGoesOnOnceACarArrives() throws Exception {
        host = new CarHost("stubs/server/cars.json");
        host.graph.signIn(AppGraph.ANNA);
        // The outage is set before launch so that the very first fetch fails.
        LocalServers.setOutage("cars", 503);
        host.launch();
        assertEquals(R.id.noCarFragment, Host.destination(host.activity));
        host.settleUntil(() -> host.shows(R.string.unable_to_fetch_cars));
        assertFalse(progress());

        // Setting 0 before the retry lets the next fetch succeed, as the wait for the car screen
        // below requires.
        LocalServers.setOutage("cars", 0);
        Host.click(host.activity, "Retry");
        // Checked with no settle first, so the retry must show progress as soon as it is tapped.
        assertTrue(progress());
        host.settleUntil(() -> Host.destination(host.activity) == R.id.carFragment);
        assertEquals(AppGraph.VIN, host.graph.carPrefs.getCurrentVin());
    }

    @Test
    public void withoutCarsTheButtonsFetchAgainOrLogOut() throws Exception {
        host = new CarHost("stubs/server/cars.json");
        host.graph.signIn(AppGraph.BO);
        host.launch();
        // No destination change is expected for this user, so the wait is for the fetch to end.
        host.settleUntil(() -> !progress());
        assertTrue(host.shows(R.string.no_car_title));

        host.view(R.id.errorActionBtn).performClick();
        assertTrue(progress());
        host.settleUntil(() -> !progress());

        host.view(R.id.errorSecondActionBtn).performClick();
        host.settle();
        // The sign-out action leaves an empty auth state and starts an ACTION_VIEW activity;
        // getNextStartedActivity consumes that intent.
        assertEquals("", host.graph.carPrefs.getAuthState());
        assertEquals(Intent.ACTION_VIEW, shadowOf(host.app).getNextStartedActivity().getAction());
        // Signing out: what the car backend answers now (no session) leaves the screen as it is.
        NoCarFragment screen = (NoCarFragment) host.screen();
        host.view(R.id.errorActionBtn).performClick();
        // Waits on the view model's fetching flag rather than the progress bar, because the bar
        // stays visible, as the last assertion checks.
        host.settleUntil(() -> !screen.getViewModel().fetchingCars.getValue());
        assertFalse(host.shows(R.string.unable_to_fetch_cars));
        assertTrue(progress());
    }
}
