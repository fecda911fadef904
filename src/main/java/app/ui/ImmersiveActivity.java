/*
 * Makes each subclass draw its content behind the status and navigation bars, choosing the window
 * API by platform version.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.prefs.SessionManager;

import dagger.android.support.DaggerAppCompatActivity;

/*
 * Base activity that lays its content out behind the system bars.
 */
public abstract class ImmersiveActivity extends DaggerAppCompatActivity {

    public SessionManager deviceConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30, the window stops fitting its content to the system bars.
            getWindow().setDecorFitsSystemWindows(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 to 29 also request dark bar icons. Below API 26 the light navigation bar flag
            // is left out, because it exists only from API 26.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
