package app.pki;

import java.security.UnrecoverableKeyException;

import se.telmeno.pakblesvc.PkiHandler;

/**
 * Builds the mid-certificate PKI request and hands it on together with the RSA and EC private key
 * PEMs it was built from, so the caller gets the exact keys behind the request body.
 */
public final class MidCertSource<T> implements q.a.h<PkiCertRepository.PkiRequestBundle> {

    public final PkiCertRepository service;

    public MidCertSource(PkiCertRepository service) {
        this.service = service;
    }

    @Override
    public final void a(final q.a.g<PkiCertRepository.PkiRequestBundle> emitter) {
        try {
            final PkiHandler handler = new PkiHandler();

            // Stored keys are reused; missing ones are generated
            String rsaPem = service.pakPreferences.rsaKeyPemPref().get();
            // A stored empty string counts as missing, the same as null.
            if (rsaPem == null || rsaPem.length() == 0) {
                a0.a.a.c.a("Creating RSA key", new Object[0]);
                rsaPem = handler.NGenerateRsaPrivatePemKey();
            }

            String ecPem = service.pakPreferences.ecKeyPemPref().get();
            if (ecPem == null || ecPem.length() == 0) {
                a0.a.a.c.a("Creating EC key", new Object[0]);
                ecPem = handler.NGenerateEcPrivatePemKey();
            }

            a0.a.a.c.a("Creating mid cert PKI", new Object[0]);
            // Both keys must already be resolved here, whether loaded or newly generated, because
            // both go into the same PKI message.
            final byte[] pkiBytes = handler.NCreateBlueCertPki(rsaPem, ecPem);

            final v.g0 pkiRequestBody = v.g0.d(v.x_2.c("application/pkixcmp"), pkiBytes);

            final PkiCertRepository.PkiRequestBundle value = new PkiCertRepository.PkiRequestBundle(pkiRequestBody, rsaPem, ecPem);

            q.a.r.e.e.c.a createEmitter = (q.a.r.e.e.c.a) emitter;
            if (!createEmitter.j()) {
                createEmitter.y.e(value);
            }

            // The finally block runs g even when c throws.
            q.a.r.e.e.c.a completeEmitter = (q.a.r.e.e.c.a) emitter;
            if (!completeEmitter.j()) {
                try {
                    completeEmitter.y.c();
                } finally {
                    q.a.r.a.b_2.g(completeEmitter);
                }
            }
        } catch (Throwable e) {
            // Key store failures go to the subscriber, anything else is rethrown
            Throwable cause = e.getCause();
            // Only a cause whose class is exactly UnrecoverableKeyException matches. Subclasses, a
            // null cause and the outer exception's own type do not.
            if (s.o.c.i.a(cause != null ? cause.getClass() : null, UnrecoverableKeyException.class)) {
                a0.a.a.b(e);
                final q.a.r.e.e.c.a<PkiCertRepository.PkiRequestBundle> createEmitter = (q.a.r.e.e.c.a) emitter;
                if (!createEmitter.j()) {
                    // The error goes to the subscriber only if the emitter check passes; otherwise
                    // it is dropped after being logged.
                    createEmitter.a(e);
                }
            } else {
                throw e;
            }
        }
    }
}
