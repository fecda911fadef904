/*
 * Permission sets passed to requestPermissions: fine location alone, or fine location together
 * with activity recognition.
 */
package app.car.ui;

public final class PermissionGroups {
    public static final String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION"};
    public static final String[] locationAndActivityPermissions = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACTIVITY_RECOGNITION"};
}
