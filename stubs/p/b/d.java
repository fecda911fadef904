// Stand-in for dagger.internal.MapProviderFactory of Dagger 2.38.1, under the shortened name that this code uses.
package p.b;

import dagger.Lazy;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * MapProviderFactory's constructor is private: this fills a real one through its builder and hands
 * get() to it. The second constructor argument is the unused marker of the synthetic constructor.
 */
public final class d<K, V> implements r.a.a<Map<K, Provider<V>>>, Lazy<Map<K, Provider<V>>> {
    private final MapProviderFactory<K, V> delegate;

    public d(Map<K, Provider<V>> contributingMap, Object unused) {
        MapProviderFactory.Builder<K, V> builder = MapProviderFactory.builder(contributingMap.size());
        for (Map.Entry<K, Provider<V>> entry : contributingMap.entrySet()) {
            builder.put(entry.getKey(), entry.getValue());
        }
        delegate = builder.build();
    }

    @Override
    public Map<K, Provider<V>> get() {
        return delegate.get();
    }
}
