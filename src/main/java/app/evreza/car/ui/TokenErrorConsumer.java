/*
 * Error handler for token work that logs the failure and sets the AuthViewModel's token LiveData
 * to null, which requires the main thread.
 */
package app.evreza.car.ui;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class TokenErrorConsumer<T> implements Consumer<Throwable> {
    public final AuthViewModel viewModel;

    public TokenErrorConsumer(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
    }

    @Override
    public void accept(Throwable error) {
        Timber.e(error);
        this.viewModel.tokenLiveData.setValue(null);
    }
}
