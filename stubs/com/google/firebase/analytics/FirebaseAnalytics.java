// Stand-in for FirebaseAnalytics of firebase-analytics, which no registry here serves: it keeps
// what it is given on this device and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

import b.c.a.b.f.e.b0;
import b.c.a.b.f.e.h;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final h a = new h();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Sets a user property (a null value removes it), as the measurement task does. */
    public void setUserProperty(String name, String value) {
        a.c_3.execute(new b0(a, null, name, value, false));
    }
}
