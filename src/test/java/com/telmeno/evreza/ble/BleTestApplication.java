package com.telmeno.evreza.ble;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/** The application of the BLE tests: it injects BleService as the app's object graph does. */
public class BleTestApplication extends Application implements HasAndroidInjector {
    public AndroidInjector<Object> injector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }
}
