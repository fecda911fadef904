/*
 * Saves a received Ticket for one vin. The certificate PEM goes to the certificate store under the
 * vin's ticket alias, and the key PEM goes to preferences.
 */
package app.pki;

import app.auth.PakCertificates;
import app.prefs.CarPrefs;
import io.reactivex.functions.Consumer;

public final class TicketKeyStorer<T> implements Consumer {

    public TicketKeyStorer(PkiApiHolder service, String vin) {
        this.service = service;
        this.vin = vin;
    }

    public final PkiApiHolder service;

    public final String vin;

    @Override
    public void accept(Object ticket) throws Exception {
        // The certificate is stored first. If that throws, the key is not saved, and the
        // exception, thrown inside doOnNext, ends the stream with an error.
        PakCertificates.storeCertificate(((Ticket) ticket).pem, PakCertificates.ticketCertAlias(this.vin));

        final String ticketKey = ((Ticket) ticket).key;
        final String vin = this.vin;

        CarPrefs pakPreferences = this.service.pakPreferences;
        pakPreferences.ticketKeyPemPref(vin).set(ticketKey);
    }
}
