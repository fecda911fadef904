package app.onboarding.ble;

import app.navigation.BackStackEntries;

import o.o.b0;

/**
 * Uses the factory from the producer if it gives one, else the default factory of the back stack entry.
 */
public final class BackStackViewModelFactory
extends s.o.c.j
implements s.o.b.a<b0.b_2> {
    public final s.o.b.a $factoryProducer;
    public final s.c $navGraph;

    public BackStackViewModelFactory(s.o.b.a a2, s.c c2, s.q.f property) {
        super(0);
        this.$factoryProducer = a2;
        this.$navGraph = c2;
    }

    @Override
    public b0.b_2 invoke() {
        // A null producer and a null factory from it both fall back to the entry's default
        // factory. The injected factory wins only when present.
        s.o.b.a producer = this.$factoryProducer;
        b0.b_2 factory;
        if (producer != null) {
            factory = (b0.b_2) producer.invoke();
            if (factory != null) {
                return factory;
            }
        }
        factory = BackStackEntries.getDefaultFactory((o.r.f) this.$navGraph.getValue(), "backStackEntry", "backStackEntry.defaultViewModelProviderFactory");
        return factory;
    }
}
