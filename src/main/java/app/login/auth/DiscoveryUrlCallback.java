/*
 * Receives a discovery URL string from an RxJava stream, parses it into a Uri and asks AppAuth to
 * fetch the OpenID Connect configuration from it with the default connection builder;
 * AuthResponseHandler receives the result for the same fragment.
 */
package app.login.auth;

import android.net.Uri;

import app.ui.StringUtils;

import com.telmeno.evreza.ui.login.LoginFragment;

import java.util.Objects;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

public final class DiscoveryUrlCallback<T> implements Consumer {
    public final LoginFragment fragment;

    public DiscoveryUrlCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        String discoveryUrl = (String) value;
        LoginFragment fragment = this.fragment;
        // A null URL fails here, before parsing or any network request.
        Intrinsics.checkNotNullExpressionValue(discoveryUrl, "discoveryUrl");
        Objects.requireNonNull(fragment);
        Timber.i("Retrieving OpenID discovery doc");
        Uri uri = Uri.parse(discoveryUrl);
        AuthResponseHandler callback = new AuthResponseHandler(fragment);
        ConnectionBuilder connectionBuilder = DefaultConnectionBuilder.INSTANCE;
        StringUtils.checkNotNull(uri, "openIDConnectDiscoveryUri cannot be null");
        StringUtils.checkNotNull(callback, "callback cannot be null");
        StringUtils.checkNotNull(connectionBuilder, "connectionBuilder must not be null");
        // AppAuth performs the fetch asynchronously and reports success or failure only through
        // the callback, so nothing is returned here.
        AuthorizationServiceConfiguration.fetchFromUrl(uri, callback, connectionBuilder);
    }
}
