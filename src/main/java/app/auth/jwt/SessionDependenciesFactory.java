/*
 * Provider whose one shared static instance returns a new, empty SessionDependencies on every get
 * call.
 */
package app.auth.jwt;

import javax.inject.Provider;

public final class SessionDependenciesFactory implements Provider {
    public static final SessionDependenciesFactory instance = new SessionDependenciesFactory();

    @Override
    public Object get() {

        return new SessionDependencies();
    }

}
