/*
 * Receives AppAuth's token exchange result for the login fragment. A response with an access token
 * is handed to the fragment's AuthViewModel. The view model verifies that token as a JWT on the io
 * scheduler and delivers the outcome on the main thread to ValidTokenConsumer or
 * TokenErrorConsumer. Any other result shows a login error.
 */
package app.login.auth;

import app.evreza.car.ui.AuthViewModel;
import app.evreza.car.ui.TokenErrorConsumer;
import app.evreza.car.ui.ValidTokenConsumer;

import com.telmeno.evreza.ui.login.LoginFragment;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class TokenExchangeHandler implements AuthorizationService.TokenResponseCallback {
    public final LoginFragment fragment;

    public TokenExchangeHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTokenRequestCompleted(TokenResponse tokenResponse, AuthorizationException exception) {
        String message = null;
        // Success needs a non-null tokenResponse.accessToken; otherwise the exception's message is used, and
        // it is null when there is no exception.
        if ((tokenResponse != null ? tokenResponse.accessToken : null) != null) {
            AuthViewModel value = (AuthViewModel) this.fragment.authViewModel.getValue();
            // The view model must exist; a null value throws before the previous subscription is
            // touched.
            Objects.requireNonNull(value);
            Intrinsics.checkNotNullParameter(tokenResponse, "tokenResponse");
            Disposable tokenSubscription = value.tokenSubscription;
            if (tokenSubscription != null) {
                // Disposing the earlier verification means only the newest token response can
                // reach the consumers; without it an older result could arrive later and win.
                tokenSubscription.dispose();
            }
            String idToken = tokenResponse.accessToken;
            if (idToken != null) {
                value.tokenSubscription = value.jwtParser.verifyJwt(idToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ValidTokenConsumer<>(value, tokenResponse), new TokenErrorConsumer<>(value));
            } else {
                value.tokenLiveData.setValue(null);
            }
        } else {
            LoginFragment fragment = this.fragment;
            if (exception != null) {
                message = exception.getMessage();
            }
            // The message is null when AppAuth reports neither a token nor an exception.
            fragment.showLoginError(message);
        }
    }
}
