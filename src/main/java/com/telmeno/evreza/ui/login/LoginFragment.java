/*
 * Runs an AppAuth authorization-code login inside a fragment. onActivityCreated creates a
 * single-thread executor and checks the AuthConfig held by authStateManager; when the config has
 * changed, it saves a new auth state and records the new hash. initializeAppAuth replaces the
 * service and then takes one of two paths: if a service configuration is already saved, it runs
 * InitAuthRequestRef on the UI thread, otherwise it starts discovery on the io scheduler.
 * initializeAuthRequest builds the request and queues a warm-up task and then DoAuthFunction on
 * the executor, and the two share authLatch. onActivityResult with REQUEST_CODE_AUTH stores the
 * response and sends a code exchange with TokenExchangeHandler, while setLoading and
 * showLoginError keep the progress bar, button and snackbars in step.
 */
package com.telmeno.evreza.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import app.auth.AuthConfig;
import app.prefs.CarPrefs;
import app.prefs.CountryPrefs;
import app.prefs.SessionManager;
import app.pki.DiscoveryService;
import app.auth.jwt.AuthStateManager;
import app.login.auth.ActionRunnable;
import app.login.auth.CustomTabsWarmupTask;
import app.login.auth.DiscoveryErrorCallback;
import app.login.auth.DiscoveryUrlCallback;
import app.login.auth.DoAuthFunction;
import app.login.auth.InitAuthRequestRef;
import app.login.auth.LoginClickListener;
import app.login.auth.LoginStateObserver;
import app.login.auth.TokenExchangeHandler;
import app.login.auth.TokenResponseObserver;
import app.evreza.car.ui.AuthViewModel;
import app.evreza.car.ui.CarViewModel;
import app.ui.StringUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.telmeno.evreza.R;

import dagger.android.support.DaggerFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;


import t.a.a.f;

import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.browser.AnyBrowserMatcher;
import net.openid.appauth.browser.BrowserMatcher;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.CodeVerifierUtil;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

/**
 * Fragment, which contains an embedded AppAuth flow
 */
public final class LoginFragment extends DaggerFragment {
	public static final int DEFAULT_VALUE = 0;
	/** The request code of the authorization intent and of its result. */
	public static final int REQUEST_CODE_AUTH = 1;
	public final Lazy carViewModel;
	public final Lazy authViewModel;
	/**
	 * Accepts any browser; createAuthService passes it into the AppAuthConfiguration of each new
	 * service.
	 */
	public final BrowserMatcher browserMatcher;
	/**
	 * Read by ViewModelFactoryProvider only when a view model is first requested, so it must be
	 * set before onViewCreated runs or an uninitialized-property exception is thrown.
	 */
	public ViewModelProvider.Factory viewModelFactory;

	public SessionManager deviceConfig;
	public CarPrefs pakPreferences;
	public DiscoveryService discoveryService;
	public CountryPrefs appPreferences;
	/**
	 * Maps view ids to views found under the current root for findCachedView; onDestroyView clears
	 * it so a recreated view is looked up fresh.
	 */
	public HashMap viewCache;
	/**
	 * Replaced by a new one-count latch each time initializeAuthRequest queues a warm-up, so a
	 * latch released by an earlier attempt is never reused.
	 */
	public CountDownLatch authLatch;
	public f authService;
	/**
	 * Holds the authorization request built by initializeAuthRequest; initializeAppAuth resets it
	 * to null at each new start.
	 */
	public final AtomicReference<AuthorizationRequest> authRequestRef;
	public final AtomicReference<o.d.a.c> authResponseRef;
	/**
	 * Created in onActivityCreated and shut down in onDestroyView, so tasks can only be queued
	 * between those two callbacks.
	 */
	public Executor executor;
	/**
	 * The running discovery subscription; it is disposed before a new one is assigned and on
	 * destroy, so only the latest lookup can reach its callbacks.
	 */
	public Disposable authSubscription;

	public AuthStateManager authStateManager;

	/**
	 * Copied from authStateManager in onActivityCreated; each later read throws an
	 * uninitialized-property exception if that step has not run.
	 */
	public AuthConfig oAuthConfig;


	public LoginFragment() {
		// Both lazies take their store from this fragment through FragmentProvider and their
		// factory from viewModelFactory. They resolve only on the first getValue in onViewCreated.
		carViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CarViewModel.class), new ViewModelStoreProducer(0, new FragmentProvider(0, this)), new ViewModelFactoryProvider(0, this));
		authViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AuthViewModel.class), new ViewModelStoreProducer(1, new FragmentProvider(1, this)), new ViewModelFactoryProvider(1, this));
		// Start value only; initializeAuthRequest swaps in a fresh latch for each attempt.
		this.authLatch = new CountDownLatch(1);
		this.browserMatcher = AnyBrowserMatcher.INSTANCE;
		this.authRequestRef = new AtomicReference<>();
		this.authResponseRef = new AtomicReference<>();
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// A single worker runs tasks in queue order, so the warm-up queued first in
		// initializeAuthRequest starts before DoAuthFunction.
		ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
		Intrinsics.checkNotNullExpressionValue(singleThreadExecutor, "Executors.newSingleThreadExecutor()");
		this.executor = singleThreadExecutor;
		AuthStateManager stateManager = this.authStateManager;
		if (stateManager == null) {
			Intrinsics.throwUninitializedPropertyAccessException("authStateManager");
			throw null;
		}
		AuthConfig config = stateManager.oAuthConfig;
		this.oAuthConfig = config;
		if (config == null) {
			Intrinsics.throwUninitializedPropertyAccessException("oAuthConfig");
			throw null;
		}
		// A config that recorded an error while loading stops the fragment here with a
		// RuntimeException.
		if (config.initError != null) {
			throw new RuntimeException("Not a valid OAuth config");
		}
		if (stateManager.getAuthState().isAuthorized()) {
			AuthConfig current = this.oAuthConfig;
			if (current == null) {
				Intrinsics.throwUninitializedPropertyAccessException("oAuthConfig");
				throw null;
			}
			current.hasConfigChanged();
		}
		AuthConfig checkedConfig = this.oAuthConfig;
		if (checkedConfig == null) {
			Intrinsics.throwUninitializedPropertyAccessException("oAuthConfig");
			throw null;
		}
		// When hasConfigChanged reports a change, the saved auth state is replaced by a newly
		// constructed one and the current hash is written. The next start then compares against
		// the new config. apply writes the preference in the background.
		if (checkedConfig.hasConfigChanged()) {
			Timber.i("Configuration change detected, discarding old state");
			AuthStateManager manager = this.authStateManager;
			if (manager == null) {
				Intrinsics.throwUninitializedPropertyAccessException("authStateManager");
				throw null;
			}
			manager.saveAuthState(new t.a.a.b_2());
			AuthConfig changedConfig = this.oAuthConfig;
			if (changedConfig == null) {
				Intrinsics.throwUninitializedPropertyAccessException("oAuthConfig");
				throw null;
			}
			SharedPreferences.Editor edit = changedConfig.preferences.edit();
			String configHash = changedConfig.configHash;
			if (configHash == null) {
				Intrinsics.throwUninitializedPropertyAccessException("configHash");
				throw null;
			}
			edit.putString("KEY_LAST_HASH", configHash).apply();
		}
		// Starts with the progress bar hidden and the login button enabled. The view already
		// exists at this callback, so findCachedView can find both.
		setLoading(false);
	}

	public static final void initializeAppAuth(LoginFragment fragment) {
		Objects.requireNonNull(fragment);
		Timber.i("Initializing AppAuth");
		// Any earlier service is disposed before a new one replaces it. Both references are
		// cleared so that no request or response from an earlier attempt is reused.
		f service = fragment.authService;
		if (service != null) {
			service.dispose();
		}
		// May be null when the fragment has no context; initializeAuthRequest then queues no work.
		fragment.authService = fragment.createAuthService();
		fragment.authRequestRef.set(null);
		fragment.authResponseRef.set(null);
		AuthStateManager authStateManager = fragment.authStateManager;
		if (authStateManager == null) {
			Intrinsics.throwUninitializedPropertyAccessException("authStateManager");
			throw null;
		} else if (authStateManager.getAuthState().getAuthorizationServiceConfiguration() != null) {
			Timber.i("auth config already established");
			Activity activity = fragment.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new ActionRunnable(new InitAuthRequestRef(fragment)));
				return;
			}
			return;
		} else {
			// Discovery path: the previous subscription is disposed first. The auth-service URL
			// lookup then runs on the io scheduler, and both callbacks run on the main thread.
			Disposable subscription = fragment.authSubscription;
			if (subscription != null) {
				subscription.dispose();
			}
			DiscoveryService discovery = fragment.discoveryService;
			if (discovery != null) {
				fragment.authSubscription = discovery.urlFor(DiscoveryService.DiscoveryType.AUTH_SERVICE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DiscoveryUrlCallback<>(fragment), new DiscoveryErrorCallback<>(fragment));
				return;
			}
			Intrinsics.throwUninitializedPropertyAccessException("discoveryService");
			throw null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
		return layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
	}

	/**
	 * Releases the service and any discovery subscription when the fragment ends, even if
	 * onDestroyView already did so.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		f service = this.authService;
		if (service != null) {
			service.dispose();
		}
		Disposable subscription = this.authSubscription;
		if (subscription != null) {
			subscription.dispose();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		f service = this.authService;
		if (service != null) {
			service.dispose();
		}
		Disposable subscription = this.authSubscription;
		if (subscription != null) {
			subscription.dispose();
		}
		// getView still returns the view during this callback, so setLoading can reach the
		// progress bar and button here.
		setLoading(false);
		// The executor made for this view in onActivityCreated goes with it.
		((ExecutorService) this.executor).shutdown();
		// Cached views belong to the view being destroyed; clearing them keeps findCachedView from
		// returning views of an old layout.
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only REQUEST_CODE_AUTH is handled; other results are ignored.
        if (requestCode == REQUEST_CODE_AUTH) {
            // For this request code the data intent must be present; a null intent fails here with
            // an exception.
            Intrinsics.checkNotNull(intent);
            StringUtils.checkNotNull(intent, "dataIntent must not be null");
            AuthorizationResponse response;
            // Each extra is optional and parsed from JSON. A malformed value is rethrown as
            // IllegalArgumentException and leaves this callback.
            if (!intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                response = null;
            } else {
                try {
                    String stringExtra = intent.getStringExtra("net.openid.appauth.AuthorizationResponse");
                    response = AuthorizationResponse.jsonDeserialize(new JSONObject(stringExtra));
                } catch (JSONException e) {
                    throw new IllegalArgumentException("Intent contains malformed auth response", e);
                }
            }
            AuthorizationException exception;
            if (!intent.hasExtra("net.openid.appauth.AuthorizationException")) {
                exception = null;
            } else {
                try {
                    String stringExtra = intent.getStringExtra("net.openid.appauth.AuthorizationException");
                    StringUtils.checkNotEmpty(stringExtra, "jsonStr cannot be null or empty");
                    exception = AuthorizationException.fromJson(new JSONObject(stringExtra));
                } catch (JSONException e) {
                    throw new IllegalArgumentException("Intent contains malformed exception data", e);
                }
            }
            // Response branch: stores the response and starts the code exchange. Without a
            // response, the flow ended with only an exception or with neither.
            if (response != null) {
                AuthStateManager authStateManager = this.authStateManager;
                if (authStateManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("authStateManager");
                    throw null;
                }
                t.a.a.b_2 authState = authStateManager.getAuthState();
                // When both extras are present, the check fails here. With exception null, the
                // else branch records the response and resets config, lastTokenResponse,
                // refreshToken and authorizationException, so no token from an earlier login is
                // kept.
                StringUtils.checkArgument(exception == null, "exactly one of authResponse or authException should be non-null");
                if (exception != null) {
                    if (exception.type == AuthorizationException.TYPE_OAUTH_AUTHORIZATION_ERROR) {
                        authState.authorizationException = exception;
                    }
                } else {
                    authState.lastAuthorizationResponse = response;
                    authState.config = null;
                    authState.lastTokenResponse = null;
                    authState.refreshToken = null;
                    authState.authorizationException = null;
                    // The granted scope falls back to the requested one. For example, a response
                    // without scope to a request for "openid" stores "openid".
                    String scope = response.scope;
                    if (scope == null) {
                        scope = response.request.scope;
                    }
                    authState.scope = scope;
                }
                // Saved before the exchange starts, so the new response is stored even if the
                // token request later fails.
                authStateManager.saveAuthState(authState);
                Map<String, String> additionalExchangeParams = Collections.emptyMap();
                StringUtils.checkNotNull(additionalExchangeParams, "additionalExchangeParameters cannot be null");
                // A response without a code cannot be exchanged. The checks below then require a
                // non-empty client id, a redirect URI with a scheme, a valid code verifier when
                // one exists, and a non-empty code.
                if (response.authorizationCode == null) {
                    throw new IllegalStateException("authorizationCode not available for exchange request");
                }
                AuthorizationRequest request = response.request;
                AuthorizationServiceConfiguration serviceConfig = request.configuration;
                String clientId = request.clientId;
                Objects.requireNonNull(serviceConfig);
                StringUtils.checkNotEmpty(clientId, "clientId cannot be null or empty");
                new LinkedHashMap<>();
                StringUtils.checkNotEmpty("authorization_code", "grantType cannot be null or empty");
                Uri uri = response.request.redirectUri;
                if (uri != null) {
                    StringUtils.checkNotNull(uri.getScheme(), "redirectUri must have a scheme");
                }
                String codeVerifier = response.request.codeVerifier;
                if (codeVerifier != null) {
                    CodeVerifierUtil.checkCodeVerifier(codeVerifier);
                }
                String authorizationCode = response.authorizationCode;
                if (authorizationCode != null) {
                    StringUtils.checkNotEmpty(authorizationCode, "authorization code must not be empty");
                }
                StringUtils.checkNotNull(authorizationCode, "authorization code must be specified for grant_type = authorization_code");
                if (uri != null) {
                    Map unmodifiableParams = Collections.unmodifiableMap(additionalExchangeParams);
                    // The builder checks that the additional parameters leave the request's own ones alone.
                    TokenRequest tokenRequest = new TokenRequest.Builder(serviceConfig, clientId)
                            .setGrantType("authorization_code")
                            .setRedirectUri(uri)
                            .setAuthorizationCode(authorizationCode)
                            .setCodeVerifier(codeVerifier)
                            .setAdditionalParameters(unmodifiableParams)
                            .build();
                    Intrinsics.checkNotNullExpressionValue(tokenRequest, "authResponse.createTokenExchangeRequest()");
                    // The client secret comes from the config and is sent by ClientSecretBasic as
                    // HTTP Basic client authentication on the token request.
                    AuthConfig config = this.oAuthConfig;
                    if (config == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("oAuthConfig");
                        throw null;
                    }
                    String clientSecret = config.clientSecret;
                    if (clientSecret == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("clientSecret");
                        throw null;
                    }
                    ClientSecretBasic clientAuthentication = new ClientSecretBasic(clientSecret);
                    // Recreated when missing. It stays null without a context, and then no
                    // exchange is sent and TokenExchangeHandler never runs.
                    if (this.authService == null) {
                        this.authService = createAuthService();
                    }
                    f service = this.authService;
                    if (service != null) {
                        TokenExchangeHandler handler = new TokenExchangeHandler(this);
                        service.performTokenRequest(tokenRequest, clientAuthentication, handler);
                    }
                } else {
                    throw new IllegalStateException("no redirect URI specified on token request for code exchange");
                }
            } else {
                // No response: the progress bar is hidden and the button re-enabled, whatever the
                // cause.
                setLoading(false);
                // An error snackbar appears only when an exception exists and its code is not 1.
                if (!(exception == null || exception.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code)) {
                    showLoginError(exception.getMessage());
                }
            }
            Timber.d("Done");
        }
    }

	/**
	 * Shows a retry snackbar when the login could not be prepared.
	 */
	public static final void showInitAuthError(LoginFragment fragment) {
		// findCachedView returns null when there is no view, and then getResources fails, so this
		// must run while the view exists.
		View mainView = fragment.findCachedView(R.id.main);
		// The message stays until retry or dismissal.
		Snackbar snackbar = Snackbar.make(mainView, mainView.getResources().getText(R.string.unable_to_prepare_login), Snackbar.LENGTH_INDEFINITE);
		snackbar.setAction(R.string.retry, new LoginClickListener(fragment));
		snackbar.show();
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		Intrinsics.checkNotNullParameter(view, "view");
		// WindowInsetsPadder grows the root's top and bottom padding by the system bar insets
		// while keeping its initial padding.
		ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.main);
		Intrinsics.checkNotNullExpressionValue(constraintLayout, "main");
		StringUtils.applyInsets(constraintLayout, WindowInsetsPadder.INSTANCE);
		((MaterialButton) findCachedView(R.id.loginBtn)).setOnClickListener(new LoginViewClickListener(0, this));
		Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
		Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
		Context context = getContext();
		// Without a context the navigation icon is cleared to null. The observers below are tied
		// to getViewLifecycleOwner, so they stop with the view and a recreated view does not keep
		// the old ones.
		toolbar.setNavigationIcon(context != null ? AppCompatResources.getDrawable(context, R.drawable.ic_arrow_accent_back) : null);
		((Toolbar) findCachedView(R.id.toolbar)).setNavigationOnClickListener(new LoginViewClickListener(1, this));
		((CarViewModel) carViewModel.getValue()).carStatus.observe(getViewLifecycleOwner(), new LoginStateObserver<>(this));
		((AuthViewModel) authViewModel.getValue()).tokenLiveData.observe(getViewLifecycleOwner(), new TokenResponseObserver<>(this));
	}

	/**
	 * Throws an uninitialized-property exception instead of returning null when pakPreferences was
	 * never set.
	 */
	public final CarPrefs getPakPreferences() {
		CarPrefs preferences = this.pakPreferences;
		if (preferences != null) {
			return preferences;
		}
		Intrinsics.throwUninitializedPropertyAccessException("pakPreferences");
		throw null;
	}

	/**
	 * Shows the login failure message and logs the cause, if there is one.
	 *
	 * @param message cause of the failure
	 */
	public final void showLoginError(String message) {
		// Hides the progress bar first, so the login button is enabled again while the snackbar
		// shows.
		setLoading(false);
		// The cause is only logged, never shown to the user.
		Snackbar snackbar = Snackbar.make((ConstraintLayout) findCachedView(R.id.main), getString(R.string.failed_to_login_message), Snackbar.LENGTH_LONG);
		snackbar.show();
		// Null or empty causes are not logged.
		if (message != null && message.length() != 0) {
			Timber.e(message);
		}
	}

	/**
	 * shows/hides progress bar
	 *
	 * @param isLoading
	 */
	public final void setLoading(boolean isLoading) {
		// INVISIBLE keeps the bar's space in the layout, so nothing shifts when it toggles. The
		// button is disabled exactly while loading, which blocks a second start. Before the view
		// exists, the null checks here fail.
		ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) findCachedView(R.id.progressBar);
		Intrinsics.checkNotNullExpressionValue(contentLoadingProgressBar, "progressBar");
		contentLoadingProgressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
		MaterialButton materialButton = (MaterialButton) findCachedView(R.id.loginBtn);
		Intrinsics.checkNotNullExpressionValue(materialButton, "loginBtn");
		materialButton.setEnabled(!isLoading);
	}

	/**
	 * Builds a service bound to the current context. It returns null when the fragment is not
	 * attached to a context.
	 */
	public final f createAuthService() {
		Timber.i("Creating authorization service");
		DefaultConnectionBuilder connectionBuilder = DefaultConnectionBuilder.INSTANCE;
		BrowserMatcher matcher = this.browserMatcher;
		StringUtils.checkNotNull(matcher, "browserMatcher cannot be null");
		Context context = getContext();
		if (context != null) {
			// The configuration lets any browser host the flow and uses the default connection
			// builder.
			return new f(context, new AppAuthConfiguration.Builder().setBrowserMatcher(matcher).setConnectionBuilder(connectionBuilder).build());
		}
		return null;
	}

	/**
	 * Builds the authorization request when a service configuration is known,
	 * then schedules the follow-up work on the executor.
	 */
	public static final void initializeAuthRequest(LoginFragment fragment) {
		Objects.requireNonNull(fragment);
		Timber.i("Creating auth request for fetchCars hint: %s", new Object[]{null});
		AuthStateManager authStateManager = fragment.authStateManager;
		if (authStateManager == null) {
			Intrinsics.throwUninitializedPropertyAccessException("authStateManager");
			throw null;
		}
		// The same service configuration, saved either before or by discovery, decides whether a
		// request can be built at all.
		AuthorizationServiceConfiguration serviceConfig = authStateManager.getAuthState().getAuthorizationServiceConfiguration();
		// Without a service configuration no request can be built: the login could not be
		// prepared, and the retry runs discovery again.
		if (serviceConfig != null) {
			AuthConfig authConfig = fragment.oAuthConfig;
			if (authConfig == null) {
				Intrinsics.throwUninitializedPropertyAccessException("oAuthConfig");
				throw null;
			}
			String clientId = authConfig.clientId;
			if (clientId == null) {
				Intrinsics.throwUninitializedPropertyAccessException("clientId");
				throw null;
			}
			Uri uri = authConfig.redirectUri;
			if (uri == null) {
				Intrinsics.throwUninitializedPropertyAccessException("redirectUri");
				throw null;
			}
			// Response type "code" asks for an authorization code, which onActivityResult later
			// exchanges for tokens.
			AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(serviceConfig, clientId, "code", uri);
			AuthConfig scopeConfig = fragment.oAuthConfig;
			if (scopeConfig == null) {
				Intrinsics.throwUninitializedPropertyAccessException("oAuthConfig");
				throw null;
			}
			String scope = scopeConfig.scope;
			if (scope == null) {
				Intrinsics.throwUninitializedPropertyAccessException("scope");
				throw null;
			}
			// The whole configured scope string is one list entry; AppAuth joins entries with
			// spaces, so "openid profile" is sent unchanged.
			builder.setScopes(Arrays.asList(scope));
			if (!TextUtils.isEmpty(null)) {
				builder.setLoginHint(null);
			}
			// Extra query parameters: the device language, for example "de" for a German locale,
			// and the stored country code as market when there is one.
			HashMap<String, String> additionalParams = new HashMap<>();
			Locale locale = Locale.getDefault();
			Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
			String language = locale.getLanguage();
			Intrinsics.checkNotNullExpressionValue(language, "Locale.getDefault().language");
			additionalParams.put("language", language);
			CountryPrefs preferences = fragment.appPreferences;
			if (preferences == null) {
				Intrinsics.throwUninitializedPropertyAccessException("appPreferences");
				throw null;
			}
			String market = preferences.getCountryCode();
			if (market != null) {
				additionalParams.put("market", market);
			}
			builder.setAdditionalParameters(additionalParams);
			// The token exchange request carries no nonce, so the authorization request sends none.
			builder.setNonce(null);
			// Kept in authRequestRef until initializeAppAuth clears it at the next start.
			fragment.authRequestRef.set(builder.build());
		} else {
			// Shows the retry snackbar and queues nothing.
			showInitAuthError(fragment);
			return;
		}
		f service = fragment.authService;
		if (service != null) {
			// DoAuthFunction below waits for the warm-up to release the latch, so both are queued
			// only when a service exists (without a context there is none, and nothing to start).
			fragment.authLatch = new CountDownLatch(1);
			Executor executor = fragment.executor;
			if (executor != null) {
				executor.execute(new CustomTabsWarmupTask(service, fragment));
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("executor");
				throw null;
			}
		} else {
			return;
		}
		// Queued second on the single-thread executor, so it always starts after the warm-up task.
		Executor executor = fragment.executor;
		if (executor != null) {
			executor.execute(new ActionRunnable(new DoAuthFunction(fragment)));
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("executor");
			throw null;
		}
	}


	/**
	 * Looks up each id once per view and caches the result. With no view it returns null without
	 * caching. An id that finds nothing caches null, so the next call searches again.
	 */
	public View findCachedView(int viewId) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(Integer.valueOf(viewId));
		if (view == null) {
			View rootView = getView();
			if (rootView == null) {
				return null;
			}
			view = rootView.findViewById(viewId);
			this.viewCache.put(Integer.valueOf(viewId), view);
		}
		return view;
	}
}
