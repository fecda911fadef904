/*
 * Wraps the Firebase Analytics instance fetched once from the application in the constructor, and
 * sets user properties whose names are the names of AppSetting enum constants.
 */
package app.auth;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {
    public final FirebaseAnalytics analytics;

    public final void setUserProperty(AppSetting setting, String value) {
        FirebaseAnalytics analytics = this.analytics;
        String name = setting.name();
        analytics.setUserProperty(name, value);
    }

    public AnalyticsTracker(Application app) {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(app);
        this.analytics = instance;
    }
}
