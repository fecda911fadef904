// Stand-in for com.google.gson.TypeAdapter of Gson 2.8.9, under the shortened name that this code uses.
package b.c.d;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** A real TypeAdapter that hands reading and writing to a real adapter. */
public class a0_2<T> extends TypeAdapter<T> {
    private final TypeAdapter<T> delegate;

    public a0_2(TypeAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
