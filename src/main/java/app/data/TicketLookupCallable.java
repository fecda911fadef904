/*
 * Looks up a ticket for one VIN in CarPrefs at call time, as the first step of fetchTicket. The
 * ticket is built only from stored values, with no network call.
 */
package app.data;

import app.prefs.CarPrefs;
import app.pki.Ticket;

import com.telmeno.evreza.data.db.car.Car;

import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;

import timber.log.Timber;

public final class TicketLookupCallable<V> implements Callable<Optional<Ticket>> {

    public final CarRepositoryImpl repository;
    public final String vin;

    @Override
    public Optional<Ticket> call() {
        String keyPackagePem = repository.pakPreferences.getKeyId(vin);
        CarPrefs prefs = repository.pakPreferences;
        Objects.requireNonNull(prefs);
        String privateKeyPem = prefs.ticketKeyPemPref(vin).get();

        Optional<Ticket> opt;
        // Both stored values must be non-empty, and the key id's validity must not fall below the
        // threshold. Otherwise the empty Optional sends fetchTicket to the tickets stream.
        if (keyPackagePem != null && keyPackagePem.length() != 0
                && privateKeyPem != null && privateKeyPem.length() != 0
                && !Car.Companion.ticketValidityLowerThanThreshold(keyPackagePem)) {
            Timber.d("Already have ticket");
            opt = Optional.of(new Ticket(this.vin, privateKeyPem, keyPackagePem));
        } else {
            opt = Optional.empty();
        }
        return opt;
    }

    public TicketLookupCallable(CarRepositoryImpl repository, String vin) {
        this.repository = repository;
        this.vin = vin;
    }
}
