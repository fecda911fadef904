/*
 * Provider whose one shared static instance returns a new, empty AuthDependencies on every get
 * call.
 */
package app.auth.jwt;

import javax.inject.Provider;

public final class AuthDependenciesFactory implements Provider {
    public static final AuthDependenciesFactory instance = new AuthDependenciesFactory();

    @Override
    public Object get() {

        return new AuthDependencies();
    }

}
