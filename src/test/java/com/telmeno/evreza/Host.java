package com.telmeno.evreza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.auth.AnalyticsTracker;
import app.data.AppModule;
import app.data.EncryptedPreferencesFactory;
import app.data.PakPreferencesFactory;
import app.prefs.CarPrefs;

import com.telmeno.evreza.ui.main.NavActivity;

import keystore.AndroidKeyStoreProvider;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.LocalServers;

/**
 * What the phone and the user's browser do around the app (the host's part): a device key store,
 * the server replacement trusted and reachable through discovery, a browser installed, the
 * launcher start, and the browser's sign-in round trip.
 */
public final class Host {
    private Host() {
    }

    /** A new device: empty key store, the servers started, discovery pointed at them. */
    public static void start() throws Exception {
        start("stubs/server/cars.json");
    }

    /** As start(), with the server's data from the given file; answers the server's base URL. */
    public static String start(String dataFile) throws Exception {
        AndroidKeyStoreProvider.install();
        AndroidKeyStoreProvider.clearEntries();
        LocalServers.trustServer();
        String base = LocalServers.start(new File(dataFile));
        System.setProperty("app.discoveryUrl", LocalServers.discoveryUrl());
        return base;
    }

    /** The car's preferences as the app makes them. */
    public static CarPrefs carPrefs() {
        Application app = RuntimeEnvironment.getApplication();
        return new PakPreferencesFactory(new AppModule(), new EncryptedPreferencesFactory(new AppModule(), () -> app),
                () -> new AnalyticsTracker(app)).get();
    }

    /**
     * A session as the sign-in leaves it in the preferences: the auth state, with its tokens (none
     * for a null access token); answers the preferences.
     */
    public static CarPrefs storeSession(String accessToken) {
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse("https://127.0.0.1/oidc/authorize"), Uri.parse("https://127.0.0.1/oidc/token"));
        AuthState state = new AuthState(config);
        if (accessToken != null) {
            TokenRequest refresh = new TokenRequest.Builder(config, "phone-key-app")
                    .setGrantType("refresh_token").setRefreshToken("refresh-token").build();
            state.update(new TokenResponse.Builder(refresh).setAccessToken(accessToken)
                    .setAccessTokenExpiresIn(3600L).build(), null);
        }
        CarPrefs prefs = carPrefs();
        prefs.setAuthState(state.jsonSerializeString());
        return prefs;
    }

    /** Starts the launcher activity as the phone's launcher does, and lets it settle. */
    public static ActivityController<NavActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<NavActivity> controller = Robolectric.buildActivity(NavActivity.class, launch).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network and background work included). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    public static NavController navController(Activity activity) {
        return Navigation.findNavController(activity, R.id.navHostFragment);
    }

    public static int destination(Activity activity) {
        return navController(activity).getCurrentDestination().getId();
    }

    /** The texts of the views shown, in layout order (a view laid out off the screen shows none). */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || (view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect()))) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the view that shows the text. */
    public static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) throw new AssertionError("nothing shows " + text);
        found.get(0).performClick();
        idle();
    }

    /** A web browser on the phone, which AppAuth picks for the sign-in page. */
    public static void installBrowser() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(pm).installPackage(browser);
        ComponentName activity = new ComponentName(browser.packageName, browser.packageName + ".Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(pm).addActivityIfNotPresent(activity);
        shadowOf(pm).addIntentFilterForActivity(activity, filter);
    }

    /**
     * The browser's part of the sign-in: the activity started for the authorization request (started) shows
     * the sign-in page, the user signs in, and the server's redirect brings the code back.
     */
    public static void signInInBrowser(Activity activity, Intent started, String user) throws Exception {
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest"));
        String code = LocalServers.authorizationCode(request.clientId, request.redirectUri.toString(), user,
                request.nonce, request.codeVerifierChallenge, request.codeVerifierChallengeMethod);
        AuthorizationResponse response = new AuthorizationResponse.Builder(request)
                .setAuthorizationCode(code).setState(request.state).build();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, response.toIntent());
    }
}
