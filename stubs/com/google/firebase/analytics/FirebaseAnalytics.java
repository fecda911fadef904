// Stand-in for FirebaseAnalytics of firebase-analytics, which no registry here serves: it keeps
// what it is given on this device and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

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
}
