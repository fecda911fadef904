/*
 * Builds the BLE command that activates a booking on a car. The command carries the VIN, the BLE
 * access key and three certificate PEMs read from the keystore under aliases derived from that
 * VIN. A null result means a certificate was empty or the keystore read failed, so callers must
 * check for it before sending.
 */
package app.prefs;

import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.data.db.car.CarEcu;

import java.security.KeyStoreException;

import app.auth.PakCertificates;

import se.telmeno.pakblesvc.BleCommand;
import se.telmeno.pakblesvc.BleCommandData;
import se.telmeno.pakblesvc.BleCommandType;
import timber.log.Timber;

public final class BookingCommandFactory {
    public static final BleCommand createActivateBookingCommand(int commandId, Car currentCar, String bleAccessKey) {
        String vin = currentCar.getVin();
        try {
            // Keeps the checked KeyStoreException catchable in Java.
            if (false) {
                throw (KeyStoreException) null;
            }
            CarEcu.Companion companion = CarEcu.Companion;
            String delegateCert = PakCertificates.getCertificatePem(companion.getDelegateCertAlias(vin));
            String actorCert = PakCertificates.getCertificatePem(companion.getActorCertAlias(vin));
            String rootCert = PakCertificates.getCertificatePem(companion.getRootCertAlias(vin));
            // All three certificates are required. If any PEM is the empty string, no command is
            // built and execution falls through to return null.
            boolean allCerts = delegateCert.length() > 0 && actorCert.length() > 0 && rootCert.length() > 0;
            if (allCerts) {
                return new BleCommand(
                        BleCommandType.cmd_activate_booking,
                        commandId,
                        new BleCommandData.ActivateBooking(
                                vin,
                                bleAccessKey,
                                delegateCert,
                                actorCert,
                                rootCert
                        )
                );
            }
        } catch (KeyStoreException e) {
            // The exception is logged rather than rethrown, so a keystore failure reaches callers
            // only as the null return below.
            Timber.e(e, "Unable to get certificates from keystore.");
        }
        return null;
    }
}
