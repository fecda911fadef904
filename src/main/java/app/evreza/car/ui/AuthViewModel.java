package app.evreza.car.ui;

import app.auth.jwt.JwtVerifier;

/**
 * tokenLiveData holds the verified token, or null when verification failed or said no.
 */
public final class AuthViewModel extends BaseViewModel {
    public final JwtVerifier jwtParser;
    public final o.o.q_2<t.a.a.t_2> tokenLiveData = new o.o.q_2<>();
    public q.a.o.b_2 tokenSubscription;

    public AuthViewModel(JwtVerifier jwtVerifier) {
        s.o.c.i.e(jwtVerifier, "authJwtParser");
        this.jwtParser = jwtVerifier;
    }

    @Override
    public void a() {
        q.a.o.b_2 disposable = this.tokenSubscription;
        if (disposable != null) {
            disposable.f();
        }
    }
}
