/*
 * Holds the permission lists the switch requests: both on API 29 and up, location alone below.
 */
package app.onboarding.ble;

public final class BlePermissions {
    public static final String[] blePermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACTIVITY_RECOGNITION"};
    public static final String[] legacyBlePermissions = {"android.permission.ACCESS_FINE_LOCATION"};
}
