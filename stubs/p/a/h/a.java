// Stand-in for dagger.android.support.DaggerAppCompatActivity of dagger-android-support, under the shortened name that this code uses.
package p.a.h;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerAppCompatActivity;

/**
 * The code's injectors write the activity's injector into the public field androidInjector (the
 * real one is package-private); androidInjector() hands that one to the library.
 */
public abstract class a extends DaggerAppCompatActivity {
    public p.a.d<?> androidInjector;

    @Override
    @SuppressWarnings("unchecked")
    public AndroidInjector<Object> androidInjector() {
        return (AndroidInjector<Object>) (AndroidInjector<?>) androidInjector;
    }
}
