/*
 * flatMap step that ignores its input and returns the repository's shared feature-URL observable,
 * so each upstream item subscribes to that stream again.
 */
package app.pki;

import io.reactivex.functions.Function;

public final class FeatureUrlSource implements Function {

    public FeatureUrlSource(int branch, Object repository) {
        this.branch = branch;
        this.repository = repository;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.branch) {
            case 0:
                // repository must be a TicketRepository for either branch, or the cast throws
                // ClassCastException.
                return ((TicketRepository) this.repository).featureUrlsShared;

            case 1:
                return ((TicketRepository) this.repository).featureUrlsShared;

            default:
                throw null;
        }
    }

    public final int branch;

    public final Object repository;
}
