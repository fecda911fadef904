/*
 * Provider whose get() builds a new AnalyticsTracker from the application supplied by the injected
 * provider; it keeps no instance, so each call returns a fresh tracker.
 */
package app.auth;

import android.app.Application;

import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Provider {

    @Override
    public Object get() {
        Application application = this.applicationProvider.get();
        return new AnalyticsTracker(application);
    }

    public AnalyticsTrackerFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public final Provider<Application> applicationProvider;
}
