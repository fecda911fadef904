/*
 * Starts the authorization flow for a LoginFragment. After the warmup task has prepared an intent,
 * it picks the browser reported by the fragment's authService and points either the prepared
 * custom tabs intent or a plain VIEW intent at the request URI. It then wraps that intent in an
 * AppAuth AuthorizationManagementActivity intent launched for a result.
 */
package app.login.auth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.telmeno.evreza.ui.login.LoginFragment;

import java.util.Objects;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.browser.BrowserDescriptor;
import timber.log.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import net.openid.appauth.internal.Logger;

/**
 * Bound Kotlin reference to LoginFragment.doAuth; invoke blocks on the fragment's auth latch, so
 * calling it on the main thread stalls the UI until CustomTabsWarmupTask counts that latch down.
 */
public final class DoAuthFunction extends FunctionReferenceImpl implements Function0 {
    public DoAuthFunction(LoginFragment fragment) {
        super(0, fragment, LoginFragment.class, "doAuth", "doAuth()V", 0);
    }

    @Override
    public Unit invoke() {
        Intent intent;
        LoginFragment fragment = (LoginFragment) this.receiver;
        Objects.requireNonNull(fragment);
        try {
            // Waits without a timeout; an interrupt only logs and continues, so the intent read
            // below may not be set yet.
            fragment.authLatch.await();
        } catch (InterruptedException e) {
            Timber.w("Interrupted while waiting for auth intent");
        }
        t.a.a.f authService = fragment.authService;
        if (authService != null) {
            AuthorizationRequest authRequest = fragment.authRequestRef.get();
            o.d.a.c customTabsIntent = fragment.authResponseRef.get();
            authService.checkNotDisposed();
            BrowserDescriptor browser = authService.getBrowserDescriptor();
            // With browser null there is no browser to open, so ActivityNotFoundException
            // is thrown instead of starting anything.
            if (browser != null) {
                Uri uri = authRequest.toUri();
                Intent authIntent;
                // Use the prepared custom tabs intent only when the chosen browser supports it
                if (browser.useCustomTab) {
                    // The prepared intent is reused as is, so the package set below replaces the
                    // one taken from the warmup session.
                    authIntent = customTabsIntent.intent;
                } else {
                    authIntent = new Intent("android.intent.action.VIEW");
                }
                authIntent.setPackage(browser.packageName);
                authIntent.setData(uri);
                Logger.debug("Using %s as browser for auth, custom tab = %s", authIntent.getPackage(), browser.useCustomTab.toString());
                Logger.debug("Initiating authorization request to %s", authRequest.configuration.authorizationEndpoint);
                Context context = authService.context;
                // AppAuth's management activity receives the browser intent and the
                // JSON-serialized request; complete and cancel intents are null, so the outcome
                // arrives through the activity result.
                intent = new Intent(context, AuthorizationManagementActivity.class);
                intent.putExtra("authIntent", authIntent);
                intent.putExtra("authRequest", authRequest.jsonSerialize().toString());
                intent.putExtra("completeIntent", (Parcelable) null);
                intent.putExtra("cancelIntent", (Parcelable) null);
            } else {
                throw new ActivityNotFoundException();
            }
        } else {
            intent = null;
        }
        // The result comes back under REQUEST_CODE_AUTH, which the result handling matches.
        fragment.startActivityForResult(intent, LoginFragment.REQUEST_CODE_AUTH);
        return Unit.INSTANCE;
    }
}
