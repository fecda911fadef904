// Stand-in for the factory that com.google.gson.internal.bind.TypeAdapters.newFactory(Class, TypeAdapter) makes, of Gson 2.8.9, under the shortened name that this code uses.
package b.c.d.d0.a0;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

import b.c.d.b0;

/** The factory that offers one adapter for exactly one class. */
public final class p_2 implements b0 {
    private final TypeAdapterFactory delegate;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public p_2(Class<?> type, TypeAdapter<?> typeAdapter) {
        this.delegate = TypeAdapters.newFactory((Class) type, (TypeAdapter) typeAdapter);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return delegate.create(gson, typeToken);
    }
}
