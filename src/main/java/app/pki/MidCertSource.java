/*
 * Observable source that builds the request for a mid certificate. It takes the RSA and EC private
 * key PEMs from preferences or generates them, turns them into a PKI message through PkiHandler,
 * and emits one bundle of the request body and both PEMs before completing. The work runs on each
 * subscription, so each subscriber gets its own bundle and possibly new keys.
 */
package app.pki;

import java.security.UnrecoverableKeyException;

import se.telmeno.pakblesvc.PkiHandler;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class MidCertSource<T> implements ObservableOnSubscribe<PkiCertRepository.PkiRequestBundle> {

    public final PkiCertRepository service;

    public MidCertSource(PkiCertRepository service) {
        this.service = service;
    }

    @Override
    public final void subscribe(final ObservableEmitter<PkiCertRepository.PkiRequestBundle> emitter) {
        try {
            final PkiHandler handler = new PkiHandler();

            // Stored keys are reused; missing ones are generated
            String rsaPem = service.pakPreferences.rsaKeyPemPref().get();
            // An empty stored PEM counts as missing, so it also leads to a new key.
            if (rsaPem == null || rsaPem.length() == 0) {
                Timber.d("Creating RSA key");
                rsaPem = handler.NGenerateRsaPrivatePemKey();
            }

            String ecPem = service.pakPreferences.ecKeyPemPref().get();
            if (ecPem == null || ecPem.length() == 0) {
                Timber.d("Creating EC key");
                ecPem = handler.NGenerateEcPrivatePemKey();
            }

            Timber.d("Creating mid cert PKI");
            final byte[] pkiBytes = handler.NCreateBlueCertPki(rsaPem, ecPem);

            final RequestBody pkiRequestBody = RequestBody.create(pkiBytes, MediaType.parse("application/pkixcmp"));

            // The bundle carries both PEMs, whether read or generated, so later steps can use the
            // same keys the PKI was built from.
            final PkiCertRepository.PkiRequestBundle value = new PkiCertRepository.PkiRequestBundle(pkiRequestBody, rsaPem, ecPem);

            emitter.onNext(value);

            // onComplete disposes the emitter even when the subscriber's onComplete throws.
            emitter.onComplete();
        } catch (Throwable e) {
            // Key store failures go to the subscriber, anything else is rethrown
            Throwable cause = e.getCause();
            // Only a cause whose class is exactly UnrecoverableKeyException matches. A subclass, a
            // different cause or a null cause (null compared with the class is false) takes the
            // rethrow branch.
            if (Intrinsics.areEqual(cause != null ? cause.getClass() : null, UnrecoverableKeyException.class)) {
                Timber.e(e);
                // Checked first because the subscriber may already have disposed, in which case
                // the error is only logged.
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } else {
                throw e;
            }
        }
    }
}
