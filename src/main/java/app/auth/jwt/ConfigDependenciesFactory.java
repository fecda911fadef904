package app.auth.jwt;

import r.a.a;

public final class ConfigDependenciesFactory implements a {
    public static final ConfigDependenciesFactory instance = new ConfigDependenciesFactory();


    /**
     * Returns a new instance on every call, even through the shared factory.
     */
    @Override
    public Object get() {

        return new ConfigDependencies();
    }

}
