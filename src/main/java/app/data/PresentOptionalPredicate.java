/*
 * Passes only a present Optional, so fetchTicket drops an empty local lookup and switches to the
 * tickets stream.
 */
package app.data;

import java.util.Optional;

import io.reactivex.functions.Predicate;

public final class PresentOptionalPredicate<T> implements Predicate<T> {

    public static final PresentOptionalPredicate INSTANCE = new PresentOptionalPredicate<>();

    @Override
    public boolean test(T o) {
        Optional optional = (Optional) o;
        return optional.isPresent();
    }
}
