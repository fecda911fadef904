package app.evreza.car.ui;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * A true result publishes the captured token; false publishes null.
 */
public final class ValidTokenConsumer<T> implements Consumer<Boolean> {
    public final AuthViewModel viewModel;
    public final t.a.a.t_2 token;

    public ValidTokenConsumer(AuthViewModel authViewModel, t.a.a.t_2 token) {
        this.viewModel = authViewModel;
        this.token = token;
    }

    @Override
    public void accept(Boolean valid) {
        MutableLiveData<t.a.a.t_2> tokenData = this.viewModel.tokenLiveData;
        Intrinsics.checkNotNullExpressionValue(valid, "it");
        tokenData.setValue(valid ? this.token : null);
    }
}
