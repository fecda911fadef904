package app.pki;

import app.prefs.SessionManager;

import java.util.Objects;

public final class AuthHeaderInterceptor
        implements v.w_2 {
    @Override
    public v.h0 a(v.w_2.a chain) {
        v.m0.h.f realChain = ((v.m0.h.f) chain);
        v.c0 request = realChain.e;
        Objects.requireNonNull(request);
        v.c0.a newBuilder = new v.c0.a(request);
        // The account id header is added only when a user id is stored. Without one, the request
        // continues rebuilt but unchanged.
        String authId = this.deviceConfig.pakPreferences.userIdPref().get();
        if (authId != null) {
            Object[] args = new Object[]{authId};
            a0.a.a.c.a("Adding accountID: %s", args);
            newBuilder.c.a("volvoId", authId);
        }
        return realChain.b(newBuilder.a(), realChain.b_4, realChain.c);
    }

    public final SessionManager deviceConfig;

    public AuthHeaderInterceptor(SessionManager deviceConfig) {
        this.deviceConfig = deviceConfig;
    }
}
