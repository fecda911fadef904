/*
 * Permission name arrays handed to requestPermissions: fine location alone, or fine location
 * together with activity recognition.
 */
package app.onboarding.ble;

public final class PermissionLists {
    public static final String[] FINE_LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    public static final String[] LOCATION_AND_ACTIVITY_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACTIVITY_RECOGNITION"};
}
