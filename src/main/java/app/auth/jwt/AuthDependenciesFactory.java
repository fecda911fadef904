package app.auth.jwt;

import r.a.a;

public final class AuthDependenciesFactory implements a {
    public static final AuthDependenciesFactory instance = new AuthDependenciesFactory();

    /**
     * Returns a new instance on every call, even through the shared factory.
     */
    @Override
    public Object get() {

        return new AuthDependencies();
    }

}
