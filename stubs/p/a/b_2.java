// Stand-in for dagger.android.DaggerApplication of dagger-android, under the shortened name that this code uses.
package p.a;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;

/**
 * The code's component writes the injectors into the public fields y, z and A (and clears B,
 * the need-to-inject flag); the real field that DaggerApplication reads is package-private, so
 * the injector given to DaggerApplication sets it from y through the library's public members
 * injector once the component has run.
 */
public abstract class b_2 extends DaggerApplication {
    public d<Object> y;
    public d<Object> z;
    public d<Object> A;
    public boolean B = true;

    /** applicationInjector */
    protected abstract a<? extends b_2> d();

    @Override
    @SuppressWarnings("rawtypes")
    protected final AndroidInjector<? extends DaggerApplication> applicationInjector() {
        a component = d();
        AndroidInjector<DaggerApplication> injector = application -> {
            component.a(application);
            DaggerApplication_MembersInjector.injectAndroidInjector(application, y.real());
        };
        return injector;
    }
}
