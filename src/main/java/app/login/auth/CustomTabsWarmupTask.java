/*
 * Prepares what DoAuthFunction needs. It reads the pending request from fragment.authRequestRef
 * and waits briefly for authService.customTabManager to connect. If a client is available, it
 * opens a session and hints the request URI to it. It then builds a VIEW intent carrying custom
 * tabs extras, wraps it into fragment.authResponseRef and counts down fragment.authLatch, which
 * DoAuthFunction awaits before reading that reference.
 */
package app.login.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

import app.ui.StringUtils;

import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.login.LoginFragment;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import timber.log.Timber;
import com.google.android.material.color.MaterialColors;
import net.openid.appauth.internal.Logger;

/**
 * Warms up the browser for the auth request, builds the custom tabs intent used for
 * authorization and releases the fragment's auth latch once it is ready.
 */
public final class CustomTabsWarmupTask implements Runnable {
    public final t.a.a.f authService;
    public final LoginFragment fragment;

    public CustomTabsWarmupTask(t.a.a.f authService, LoginFragment loginFragment) {
        this.authService = authService;
        this.fragment = loginFragment;
    }

    @Override
    public final void run() {
        Timber.i("Warming up browser instance for auth request");
        t.a.a.f authService = this.authService;
        // The request must already be stored in authRequestRef; a null reference here throws
        // before any warmup starts.
        Uri[] uris = {this.fragment.authRequestRef.get().toUri()};
        authService.checkNotDisposed();
        t.a.a.u.f browserHandler = authService.customTabManager;
        Objects.requireNonNull(browserHandler);
        try {
            // Waits at most one second and ignores the boolean result, so on timeout the task
            // carries on and client may still be null, giving an intent without a session.
            browserHandler.clientLatch.await(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.info("Interrupted while waiting for browser connection");
            // An interrupt does not end the task; it counts the client latch down and falls
            // through to the same client check as a timeout.
            browserHandler.clientLatch.countDown();
        }
        o.d.a.b_2 client = browserHandler.client.get();
        o.d.a.e session = null;
        if (client != null) {
            o.d.a.a callback = new o.d.a.a(client);
            try {
                // When newSession returns false or the call throws, session stays null and the
                // warning below is logged.
                if (client.service.newSession(callback)) {
                    session = new o.d.a.e(client.service, callback, client.serviceComponentName);
                }
            } catch (RemoteException e) {
            }
            if (session != null) {
                StringUtils.checkArgument(true, "startIndex must be positive");
                List<Bundle> list = Collections.emptyList();
                Uri uri = uris[0];
                try {
                    // The hint is best effort: a RemoteException is dropped and the intent is
                    // still built.
                    session.service.mayLaunchUrl(session.callback, uri, null, list);
                } catch (RemoteException e) {
                }
            } else {
                Logger.warn("Failed to create custom tabs session through custom tabs client");
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        if (session != null) {
            // Pins the intent to the browser package that owns the session; without a session no
            // package is set here.
            intent.setPackage(session.componentName.getPackageName());
        }
        Bundle bundle = new Bundle();
        ICustomTabsCallback.Stub sessionBinder;
        if (session == null) {
            sessionBinder = null;
        } else {
            sessionBinder = (ICustomTabsCallback.Stub) session.callback;
            Objects.requireNonNull(sessionBinder);
        }
        // The session key is written in both cases, with a null binder when no session was made.
        bundle.putBinder("android.support.customtabs.extra.SESSION", sessionBinder);
        intent.putExtras(bundle);
        Context context = this.fragment.getContext();
        if (context != null) {
            // Toolbar colour comes from the theme's colorPrimaryVariant, with iron_grey as the
            // fallback; if the fragment has no context the extra is left out.
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", MaterialColors.getColor(context, R.attr.colorPrimaryVariant, context.getColor(R.color.iron_grey)));
        }
        AtomicReference<o.d.a.c> intentRef = this.fragment.authResponseRef;
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intentRef.set(new o.d.a.c(intent, null));
        // Must follow the set above: DoAuthFunction reads authResponseRef right after the latch
        // opens, so counting down first could let it read an intent that is not stored yet.
        this.fragment.authLatch.countDown();
    }
}
