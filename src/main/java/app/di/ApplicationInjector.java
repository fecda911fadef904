/*
 * Dagger-android injector type for the application; it adds no members of its own.
 */
package app.di;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

public interface ApplicationInjector extends AndroidInjector<DaggerApplication> {
}
