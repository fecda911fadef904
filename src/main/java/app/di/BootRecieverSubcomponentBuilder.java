/*
 * Abstract dagger-android builder for the BootReciever injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.BootReciever;

public abstract class BootRecieverSubcomponentBuilder extends AndroidInjector.Builder<BootReciever> {
}
