/*
 * Holds the inputs of one BLE session: command, car, scanning and node configs, ticket and retry
 * limit, each set once by a constructor and read through public final fields.
 */
package app.ble;

import com.telmeno.evreza.data.db.car.Car;

import app.pki.Ticket;
import se.telmeno.pakblesvc.BleCommand;

public final class BleSessionParams {
    public final BleCommand command;
    public final Car car;
    public final PakBleNodeConfig nodeConfig;
    public final Ticket ticket;
    public final ScanningConfig config;
    public final int retryLimit;

    /**
     * Bit 1 covers command, 2 car, 4 config, 8 nodeConfig, 0x10 ticket and 0x20 retryLimit; a mask
     * of 0x12, for example, keeps every argument but car and ticket, which become null.
     */
    public BleSessionParams(BleCommand command, Car car, ScanningConfig config, PakBleNodeConfig nodeConfig,
                            Ticket ticket, int retryLimit, int defaultsMask) {
        // each set bit in defaultsMask replaces the matching argument with its default
        this.command = (defaultsMask & 1) != 0 ? null : command;
        this.car = (defaultsMask & 2) != 0 ? null : car;
        this.config = (defaultsMask & 4) != 0 ? null : config;
        this.nodeConfig = (defaultsMask & 8) != 0 ? null : nodeConfig;
        this.ticket = (defaultsMask & 0x10) != 0 ? null : ticket;
        // The one primitive field, so its default is 0 rather than null.
        this.retryLimit = (defaultsMask & 0x20) != 0 ? 0 : retryLimit;
    }

    /**
     * Takes every argument as given, the same result as the other constructor with a mask of 0.
     */
    public BleSessionParams(BleCommand command, Car car, ScanningConfig config,
                            PakBleNodeConfig nodeConfig, Ticket ticket, int retryLimit) {
        this.command = command;
        this.car = car;
        this.config = config;
        this.nodeConfig = nodeConfig;
        this.ticket = ticket;
        this.retryLimit = retryLimit;
    }
}
