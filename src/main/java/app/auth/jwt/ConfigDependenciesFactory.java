/*
 * Provider whose one shared static instance returns a new, empty ConfigDependencies on every get
 * call.
 */
package app.auth.jwt;

import javax.inject.Provider;

public final class ConfigDependenciesFactory implements Provider {
    public static final ConfigDependenciesFactory instance = new ConfigDependenciesFactory();


    @Override
    public Object get() {

        return new ConfigDependencies();
    }

}
