// Stand-in for retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory of Retrofit 2.9.0, under the shortened name that this code uses.
package z.g0.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** RxJava2CallAdapterFactory is final: this hands get() to a real one; b() is create(). */
public final class g extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory delegate;

    private g(RxJava2CallAdapterFactory delegate) {
        this.delegate = delegate;
    }

    public static g b() {
        return new g(RxJava2CallAdapterFactory.create());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return delegate.get(returnType, annotations, retrofit);
    }
}
