package app.data;

import java.util.Optional;

public final class PresentOptionalPredicate<T> implements q.a.q.e {

    public static final PresentOptionalPredicate INSTANCE = new PresentOptionalPredicate<>();

    /**
     * True only for a present Optional; any other argument type throws ClassCastException.
     */
    @Override
    public boolean a(Object o) {
        Optional optional = (Optional) o;
        return optional.isPresent();
    }
}
