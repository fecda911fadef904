package app.data;

import java.util.Collection;
import java.util.Optional;

public final class NonEmptyListPredicate<T> implements q.a.q.e {

    public static final NonEmptyListPredicate INSTANCE = new NonEmptyListPredicate<>();

    /**
     * True only for a present Optional holding a non-empty collection; any other argument type
     * throws ClassCastException.
     */
    @Override
    public boolean a(Object o) {
        Optional optional = (Optional) o;
        return optional.isPresent() && !((Collection) optional.get()).isEmpty();
    }
}
