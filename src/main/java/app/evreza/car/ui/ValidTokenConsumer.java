/*
 * Publishes the held token once its validity check finishes: true stores the TokenResponse in the
 * AuthViewModel's LiveData, and false stores null.
 */
package app.evreza.car.ui;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import net.openid.appauth.TokenResponse;

public final class ValidTokenConsumer<T> implements Consumer<Boolean> {
    public final AuthViewModel viewModel;
    public final TokenResponse token;

    public ValidTokenConsumer(AuthViewModel authViewModel, TokenResponse token) {
        this.viewModel = authViewModel;
        this.token = token;
    }

    @Override
    public void accept(Boolean valid) {
        MutableLiveData<TokenResponse> tokenData = this.viewModel.tokenLiveData;
        // A null result throws here instead of being read as false.
        Intrinsics.checkNotNullExpressionValue(valid, "it");
        tokenData.setValue(valid ? this.token : null);
    }
}
