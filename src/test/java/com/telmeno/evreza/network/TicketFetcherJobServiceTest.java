package com.telmeno.evreza.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import app.AppGraph;

import com.telmeno.evreza.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;

import java.time.Duration;

import server.LocalServers;

/** The ticket refresh job, as the system runs it: injected by the app, started for job 20. */
@RunWith(RobolectricTestRunner.class)
public class TicketFetcherJobServiceTest {
    /** A day's ticket (the server's default) is next refreshed at its 20 % point. */
    private static final long UPDATE_POINT = 86_400_000L / 5;

    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);

    /** Job 1: a ticket past its update point is refreshed; a failing server gets a retry. */
    @Test
    public void refreshesATicketNearItsEndAndSchedulesTheNextRun() throws Exception {
        AppGraph g = new AppGraph();
        LocalServers.setTicketValidity(Duration.ofSeconds(10));
        g.carRepository.fetchTicket(g.fetchCars(AppGraph.ANNA)).blockingLast();
        String ending = g.carPrefs.getCurrentKeyId();
        JobInfo job = scheduler.getPendingJob(20);
        assertEquals(Manifest.permission.BIND_JOB_SERVICE,
                app.getPackageManager().getServiceInfo(job.getService(), 0).permission);
        Thread.sleep(job.getMinLatencyMillis() + 300);

        LocalServers.setOutage("tickets", 503);
        assertTrue(run().getIsRescheduleNeeded());
        assertEquals(ending, g.carPrefs.getCurrentKeyId());

        LocalServers.setOutage("tickets", 0);
        LocalServers.setTicketValidity(Duration.ofDays(1));
        assertFalse(run().getIsRescheduleNeeded());
        assertNotEquals(ending, g.carPrefs.getCurrentKeyId());
        assertEquals(UPDATE_POINT, scheduler.getPendingJob(20).getMinLatencyMillis(), 60_000);
    }

    /** Before the update point the job sets its next run for that point, not a back-off retry. */
    @Test
    public void beforeTheUpdatePointTheNextRunIsSetForIt() throws Exception {
        AppGraph g = new AppGraph();
        g.carRepository.fetchTicket(g.fetchCars(AppGraph.ANNA)).blockingLast();
        String ticket = g.carPrefs.getCurrentKeyId();
        assertFalse(run().getIsRescheduleNeeded());
        assertEquals(ticket, g.carPrefs.getCurrentKeyId());
        assertEquals(UPDATE_POINT, scheduler.getPendingJob(20).getMinLatencyMillis(), 60_000);
    }

    /** With no car selected (VIN "") the job selects the first stored car and goes on. */
    @Test
    public void withNoCarSelectedTheFirstCarIsSelected() throws Exception {
        AppGraph g = new AppGraph();
        g.carRepository.fetchTicket(g.fetchCars(AppGraph.ANNA)).blockingLast();
        g.carPrefs.clearCurrentVin();
        run();
        assertEquals(AppGraph.VIN, g.carPrefs.getCurrentVin());
    }

    /** A ticket that does not decode gets no job, which would run at once and again without end. */
    @Test
    public void anUndecodableTicketGetsNoJob() {
        TicketFetcherJobService.scheduleTicketUpdate(app,
                "-----BEGIN CERTIFICATE-----\nbm90IGEgdGlja2V0\n-----END CERTIFICATE-----\n");
        assertNull(scheduler.getPendingJob(20));
    }

    /** The system's part: takes job 20 off the queue, starts the service and waits for its end. */
    private ShadowJobService run() throws InterruptedException {
        scheduler.cancel(20);
        TicketFetcherJobService service = Robolectric.setupService(TicketFetcherJobService.class);
        assertTrue(service.onStartJob(null));
        ShadowJobService shadow = shadowOf(service);
        Host.idleUntil(shadow::getIsJobFinished);
        return shadow;
    }
}
