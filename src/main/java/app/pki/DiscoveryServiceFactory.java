/*
 * Builds a new DiscoveryService on each get(), from whatever SessionManager its provider returns
 * at that call; nothing is cached or shared.
 */
package app.pki;

import app.prefs.SessionManager;
import javax.inject.Provider;

public final class DiscoveryServiceFactory implements Provider<DiscoveryService> {

    @Override
    public DiscoveryService get() {
        return new DiscoveryService(this.deviceConfigProvider.get());
    }

    public final Provider<SessionManager> deviceConfigProvider;

    public DiscoveryServiceFactory(Provider<SessionManager> deviceConfigProvider) {
        this.deviceConfigProvider = deviceConfigProvider;
    }
}
