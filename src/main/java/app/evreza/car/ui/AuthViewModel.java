/*
 * Holds a JWT verifier and the current AppAuth token response as LiveData; TokenErrorConsumer and
 * ValidTokenConsumer write the token, and null there means failed or invalid.
 */
package app.evreza.car.ui;

import androidx.lifecycle.MutableLiveData;

import app.auth.jwt.JwtVerifier;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import net.openid.appauth.TokenResponse;

public final class AuthViewModel extends BaseViewModel {
    public final JwtVerifier jwtParser;
    public final MutableLiveData<TokenResponse> tokenLiveData = new MutableLiveData<>();
    public Disposable tokenSubscription;

    public AuthViewModel(JwtVerifier jwtVerifier) {
        Intrinsics.checkNotNullParameter(jwtVerifier, "authJwtParser");
        this.jwtParser = jwtVerifier;
    }

    @Override
    protected void onCleared() {
        // tokenSubscription may still be null when the view model is cleared, so it is checked
        // before disposal.
        Disposable disposable = this.tokenSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
