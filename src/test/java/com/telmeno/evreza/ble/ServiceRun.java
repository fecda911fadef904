package com.telmeno.evreza.ble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * What Android runs for the app meanwhile, for the test hosts: the key service that the app starts
 * (BleService), the main looper, the BLE thread and the clock (RxJava's timers included).
 */
public final class ServiceRun {
    private final Application app;
    private final TestScheduler timers = new TestScheduler();
    private ServiceController<BleService> service;
    private int startId;

    public ServiceRun(Application app) {
        this.app = app;
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
    }

    public BleService service() {
        return service != null ? service.get() : null;
    }

    /** Runs what is due: started services, the main looper and the BLE thread, until all is quiet. */
    public void settle() {
        ShadowApplication shadowApp = shadowOf(app);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int round = 0; round < 1000; round++) {
            boolean worked = false;
            Intent started;
            while ((started = shadowApp.getNextStartedService()) != null) {
                deliver(started);
                worked = true;
            }
            if (!main.isIdle()) {
                main.idle();
                worked = true;
            }
            BleService s = service();
            if (s != null && !shadowOf(s.bleThread.getLooper()).isIdle()) {
                shadowOf(s.bleThread.getLooper()).idle();
                worked = true;
            }
            if (!worked) {
                return;
            }
        }
        throw new AssertionError("The app does not settle");
    }

    /** Lets the time pass, in steps of the given length. */
    public void advance(long millis, long step) {
        settle();
        for (long t = 0; t < millis; t += step) {
            timers.advanceTimeBy(step, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
        }
    }

    private void deliver(Intent intent) {
        if (intent.getComponent() == null || !BleService.class.getName().equals(intent.getComponent().getClassName())) {
            return;
        }
        if (service == null) {
            service = Robolectric.buildService(BleService.class, intent).create();
        } else {
            service.withIntent(intent);
        }
        service.startCommand(0, ++startId);
        if (shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
    }

    /** Ends the run: the service goes as Android would end it. */
    public void close() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        RxJavaPlugins.reset();
    }
}
