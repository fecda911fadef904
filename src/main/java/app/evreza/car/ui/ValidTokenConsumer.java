package app.evreza.car.ui;

/**
 * A true result publishes the captured token; false publishes null.
 */
public final class ValidTokenConsumer<T> implements q.a.q.c<Boolean> {
    public final AuthViewModel viewModel;
    public final t.a.a.t_2 token;

    public ValidTokenConsumer(AuthViewModel authViewModel, t.a.a.t_2 token) {
        this.viewModel = authViewModel;
        this.token = token;
    }

    @Override
    public void d(Boolean bool) {
        o.o.q_2<t.a.a.t_2> tokenData = this.viewModel.tokenLiveData;
        s.o.c.i.d(bool, "it");
        tokenData.k(bool.booleanValue() ? this.token : null);
    }
}
