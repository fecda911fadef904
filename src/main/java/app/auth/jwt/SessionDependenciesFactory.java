package app.auth.jwt;

import r.a.a;

public final class SessionDependenciesFactory implements a {
    public static final SessionDependenciesFactory instance = new SessionDependenciesFactory();

    /**
     * Returns a new instance on every call, even through the shared factory.
     */
    @Override
    public Object get() {

        return new SessionDependencies();
    }

}
