package app.data;

import java.util.Collection;
import java.util.Optional;

import io.reactivex.functions.Predicate;

public final class NonEmptyListPredicate implements Predicate<Optional<? extends Collection<?>>> {

    public static final NonEmptyListPredicate INSTANCE = new NonEmptyListPredicate();

    /**
     * True only for a present Optional holding a non-empty collection; any other argument type
     * throws ClassCastException.
     */
    @Override
    public boolean test(Optional<? extends Collection<?>> optional) {
        return optional.isPresent() && !optional.get().isEmpty();
    }
}
