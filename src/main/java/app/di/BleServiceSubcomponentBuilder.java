/*
 * Abstract dagger-android builder for the BleService injector, with no added members.
 */
package app.di;

import dagger.android.AndroidInjector;

import com.telmeno.evreza.ble.BleService;

public abstract class BleServiceSubcomponentBuilder extends AndroidInjector.Builder<BleService> {
}
