/*
 * Builds the notification that keeps the BLE service in the foreground, and registers its
 * notification channel with the NotificationManager the first time one is built.
 * createNotification only returns the Notification, and the caller posts it.
 */
package app.ble;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import app.auth.BleCommander;
import app.prefs.CarPrefs;
import app.prefs.CountryPrefs;

import com.telmeno.evreza.R;

/**
 * The notification that the BLE service shows while it runs in the foreground.
 */
public final class BleNotificationHandler {
    public static final String CHANNEL_ID = "BLE_SERVICE_CHANNEL";

    public final Application application;
    public final CountryPrefs appPreferences;
    public final BleCommander bleCommander;
    public final CarPrefs pakPreferences;

    public BleNotificationHandler(Application application, CountryPrefs appPreferences, BleCommander bleCommander,
                                  CarPrefs pakPreferences) {
        this.application = application;
        this.appPreferences = appPreferences;
        this.bleCommander = bleCommander;
        this.pakPreferences = pakPreferences;
    }

    /**
     * Creates the channel when missing, then the notification.
     */
    public final Notification createNotification() {
        NotificationManager manager = application.getSystemService(NotificationManager.class);
        // Looking the channel up first means repeated calls register it only once. The channel has
        // to exist before a notification that names CHANNEL_ID can be shown on platform versions
        // that use channels.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            // IMPORTANCE_LOW shows the notification without making a sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    application.getString(R.string.ble_service_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // The builder names the same CHANNEL_ID, so the result is tied to the channel ensured
        // above. setOngoing(true) keeps the user from swiping it away while the service runs.
        return new Notification.Builder(application, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle(application.getString(R.string.ble_service_running))
                .setOngoing(true)
                .build();
    }
}
