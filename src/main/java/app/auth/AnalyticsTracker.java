package app.auth;

import android.app.Application;

import b.c.a.b.f.e.b0;
import b.c.a.b.f.e.h;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {
    public final FirebaseAnalytics analytics;

    public final void setUserProperty(AppSetting setting, String value) {
        FirebaseAnalytics analytics = this.analytics;
        // The user property name is the AppSetting constant name, so renaming a constant changes
        // the reported property.
        String name = setting.name();
        h measurement = analytics.a;
        b0 task = new b0(measurement, null, name, value, false);
        measurement.c_3.execute(task);
    }

    public AnalyticsTracker(Application app) {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(app);
        this.analytics = instance;
    }
}
