package com.telmeno.evreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.AppGraph;

import com.telmeno.evreza.ble.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** After boot, as the system delivers BOOT_COMPLETED to the receiver the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class BootRecieverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);

    /** Job 2: the ticket job is scheduled again, and the key service restarts for passive access. */
    @Test
    public void afterBootTheTicketJobAndTheKeyServiceRestart() throws Exception {
        AppGraph g = new AppGraph();
        g.carRepository.fetchTicket(g.fetchCars(AppGraph.ANNA)).blockingLast();
        g.carPrefs.setPassiveEntryEnabled(true);
        boot();
        assertEquals(86_400_000L / 5, scheduler.getPendingJob(20).getMinLatencyMillis(), 60_000);
        assertEquals(BleService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Nothing restarts without a stored ticket, and the key service not without passive access. */
    @Test
    public void withoutThemNothingRestarts() throws Exception {
        AppGraph g = new AppGraph();
        boot();
        assertNull(scheduler.getPendingJob(20));
        assertNull(shadowOf(app).getNextStartedService());

        g.carRepository.fetchTicket(g.fetchCars(AppGraph.ANNA)).blockingLast();
        boot();
        assertNotNull(scheduler.getPendingJob(20));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * A reboot drops the ticket job (it is not persisted); then the system hands BOOT_COMPLETED to
     * the receivers the manifest declares for it.
     */
    private void boot() throws Exception {
        scheduler.cancelAll();
        shadowOf(app).clearStartedServices();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals(BootReciever.class.getName(), receivers.get(0).activityInfo.name);
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, boot);
        }
    }
}
