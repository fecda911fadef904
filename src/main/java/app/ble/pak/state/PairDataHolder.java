/*
 * Exposes, through one getter, the BleSessionParams an implementing type carries.
 */
package app.ble.pak.state;

import app.ble.BleSessionParams;

public interface PairDataHolder {
    BleSessionParams getPairData();
}
