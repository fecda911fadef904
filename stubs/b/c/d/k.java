// Stand-in for com.google.gson.Gson of Gson 2.8.9, under the shortened name that this code uses.
package b.c.d;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

/**
 * Gson is final: this holds a real one, made by Gson's package-private constructor (what
 * GsonBuilder.create() calls) from the same arguments. Gson 2.8.9 takes two number strategies
 * more; they get GsonBuilder's defaults.
 */
public final class k {
    public final Gson delegate;

    public k(b.c.d.d0.o_2 excluder, d fieldNamingPolicy, Map<?, ?> instanceCreators, boolean serializeNulls,
             boolean complexMapKeySerialization, boolean generateNonExecutableGson, boolean htmlSafe,
             boolean prettyPrinting, boolean lenient, boolean serializeSpecialFloatingPointValues,
             y_2 longSerializationPolicy, String datePattern, int dateStyle, int timeStyle,
             List<? extends TypeAdapterFactory> builderFactories,
             List<? extends TypeAdapterFactory> builderHierarchyFactories,
             List<? extends TypeAdapterFactory> factoriesToBeAdded) {
        try {
            Constructor<Gson> constructor = Gson.class.getDeclaredConstructor(Excluder.class, FieldNamingStrategy.class,
                    Map.class, boolean.class, boolean.class, boolean.class, boolean.class, boolean.class, boolean.class,
                    boolean.class, LongSerializationPolicy.class, String.class, int.class, int.class, List.class,
                    List.class, List.class, ToNumberStrategy.class, ToNumberStrategy.class);
            constructor.setAccessible(true);
            this.delegate = constructor.newInstance(excluder.delegate, fieldNamingPolicy.delegate, instanceCreators,
                    serializeNulls, complexMapKeySerialization, generateNonExecutableGson, htmlSafe, prettyPrinting,
                    lenient, serializeSpecialFloatingPointValues, longSerializationPolicy.delegate, datePattern,
                    dateStyle, timeStyle, builderFactories, builderHierarchyFactories, factoriesToBeAdded,
                    ToNumberPolicy.DOUBLE, ToNumberPolicy.LAZILY_PARSED_NUMBER);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
