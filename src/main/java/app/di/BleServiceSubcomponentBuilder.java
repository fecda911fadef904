package app.di;

import com.telmeno.evreza.ble.BleService;

/**
 * Empty subclass that ties the base type to BleService and adds no members.
 */
public abstract class BleServiceSubcomponentBuilder extends p.a.a.a_2<BleService> {
}
