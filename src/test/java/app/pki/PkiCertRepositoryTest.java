/*
 * Checks that after sign-in the app enrolls its two keys and keeps each certificate next to its
 * key. It also checks that a certificate is renewed with a fresh key once 90 % of its validity has
 * passed. getBlueCertObservable emits true when the UCC certificate is in place, whether it was
 * just issued, renewed or kept.
 */
package app.pki;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.AppGraph;
import app.auth.PakCertificates;
import app.auth.PakCertificates.CertType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.Duration;

import se.telmeno.pakblesvc.utils.KeyHelper;
import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class PkiCertRepositoryTest {
    /** Job 5: the app enrolls its two keys and keeps the certificates with the keys in the key store. */
    @Test
    public void enrollsAndStoresTheAppCertificates() throws Exception {
        AppGraph g = new AppGraph();
        g.signIn(AppGraph.ANNA);
        assertTrue(g.pkiCertRepository.getBlueCertObservable(CertType.UCC).blockingFirst());

        X509Certificate ucc = (X509Certificate) PakCertificates.loadCertificate(CertType.UCC);
        X509Certificate usec = (X509Certificate) PakCertificates.loadCertificate(CertType.USEC);
        // Both certificates must be signed by the app CA of LocalServers, and each must hold the
        // public key of its PEM key in prefs: RSA for UCC, EC for USEC.
        ucc.verify(LocalServers.appCaCertificate().getPublicKey());
        usec.verify(LocalServers.appCaCertificate().getPublicKey());
        assertArrayEquals(ucc.getPublicKey().getEncoded(),
                KeyHelper.INSTANCE.getKeyPairFromPem(g.carPrefs.rsaKeyPemPref().get()).getPublic().getEncoded());
        assertArrayEquals(usec.getPublicKey().getEncoded(),
                KeyHelper.INSTANCE.getKeyPairFromPem(g.carPrefs.ecKeyPemPref().get()).getPublic().getEncoded());
        // The Android key store has to be loaded, here with no parameters, before its entries can
        // be read.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        assertNotNull(keyStore.getKey("uccCertEntryAlias", null));
        assertNotNull(keyStore.getKey("ucesCertEntryAlias", null));
    }

    /** A certificate past 90 % of its validity is renewed for a new key; one before that is kept. */
    @Test
    public void renewsACertificatePastNineTenthsOfItsValidity() throws Exception {
        AppGraph g = new AppGraph();
        g.signIn(AppGraph.ANNA);
        // With 2 s validity the 90 % point is 1.8 s after issue, so sleeping 2000 ms passes it.
        LocalServers.setCertificateValidity(Duration.ofSeconds(2));
        g.pkiCertRepository.getBlueCertObservable(CertType.UCC).blockingFirst();
        X509Certificate old = (X509Certificate) PakCertificates.loadCertificate(CertType.UCC);
        String oldKey = g.carPrefs.rsaKeyPemPref().get();
        LocalServers.setCertificateValidity(Duration.ofDays(30));
        Thread.sleep(2000);

        // This call renews: a new certificate and a new RSA key, with the certificate matching the
        // new key.
        assertTrue(g.pkiCertRepository.getBlueCertObservable(CertType.UCC).blockingFirst());
        X509Certificate renewed = (X509Certificate) PakCertificates.loadCertificate(CertType.UCC);
        assertNotEquals(old, renewed);
        assertNotEquals(oldKey, g.carPrefs.rsaKeyPemPref().get());
        assertArrayEquals(renewed.getPublicKey().getEncoded(),
                KeyHelper.INSTANCE.getKeyPairFromPem(g.carPrefs.rsaKeyPemPref().get()).getPublic().getEncoded());
        // The renewed certificate is valid for 30 days and far from its 27-day point, so the next
        // call keeps it unchanged.
        assertTrue(g.pkiCertRepository.getBlueCertObservable(CertType.UCC).blockingFirst());
        assertTrue(renewed.equals(PakCertificates.loadCertificate(CertType.UCC)));
    }
}
