// Stand-in for retrofit2.converter.gson.GsonConverterFactory of Retrofit 2.9.0, under the shortened name that this code uses.
package z.h0.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** GsonConverterFactory is final: this hands both converters to a real one; c() is create(). */
public final class a extends Converter.Factory {
    private final GsonConverterFactory delegate;

    public a(b.c.d.k gson) {
        this(GsonConverterFactory.create(gson.delegate));
    }

    private a(GsonConverterFactory delegate) {
        this.delegate = delegate;
    }

    public static a c() {
        return new a(GsonConverterFactory.create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
