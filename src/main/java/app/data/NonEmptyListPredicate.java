/*
 * Passes only an Optional that holds a non-empty collection, so the tickets stream skips users
 * with no stored cars.
 */
package app.data;

import java.util.Collection;
import java.util.Optional;

import io.reactivex.functions.Predicate;

public final class NonEmptyListPredicate<T> implements Predicate<T> {

    public static final NonEmptyListPredicate INSTANCE = new NonEmptyListPredicate<>();

    @Override
    public boolean test(T o) {
        Optional optional = (Optional) o;
        return optional.isPresent() && !((Collection) optional.get()).isEmpty();
    }
}
