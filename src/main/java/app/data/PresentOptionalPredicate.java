package app.data;

import java.util.Optional;

import io.reactivex.functions.Predicate;

public final class PresentOptionalPredicate implements Predicate<Optional<?>> {

    public static final PresentOptionalPredicate INSTANCE = new PresentOptionalPredicate();

    /**
     * True only for a present Optional; any other argument type throws ClassCastException.
     */
    @Override
    public boolean test(Optional<?> optional) {
        return optional.isPresent();
    }
}
