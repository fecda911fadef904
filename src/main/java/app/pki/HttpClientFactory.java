package app.pki;

import app.prefs.SessionManager;

public final class HttpClientFactory implements r.a.a<DiscoveryService> {

    @Override
    public DiscoveryService get() {
        return new DiscoveryService(this.deviceConfigProvider.get());
    }

    public final r.a.a<SessionManager> deviceConfigProvider;

    public HttpClientFactory(r.a.a<SessionManager> deviceConfigProvider) {
        this.deviceConfigProvider = deviceConfigProvider;
    }
}
