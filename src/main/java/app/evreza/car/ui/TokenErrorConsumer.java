package app.evreza.car.ui;

/**
 * A failure leaves tokenLiveData null, the same as an invalid token.
 */
public final class TokenErrorConsumer<T> implements q.a.q.c<Throwable> {
    public final AuthViewModel viewModel;

    public TokenErrorConsumer(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
    }

    @Override
    public void d(Throwable th) {
        a0.a.a.b(th);
        this.viewModel.tokenLiveData.k(null);
    }
}
