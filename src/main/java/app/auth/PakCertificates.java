/*
 * Static helpers that convert certificates between single-line base64, PEM text and Certificate
 * objects, and keep them in the AndroidKeyStore. storeCertificate runs text through toPem,
 * decodePem and parseCertificate into a certificate entry. getCertificatePem reverses this from
 * keystore bytes to base64 to toPem. The UCC and UCES store methods write a private-key entry and
 * a bare certificate entry under fixed aliases and save the PEM key in CarPrefs; loadCertificate
 * reads the bare entries back. Every method loads its own keystore, so no state is held between
 * calls.
 */
package app.auth;

import android.content.SharedPreferences;
import android.util.Base64;

import app.logging.Logger;
import app.prefs.CarPrefs;
import app.ui.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import kotlin.NoWhenBranchMatchedException;

import se.telmeno.pakblesvc.utils.KeyHelper;
import kotlin.text.StringsKt;

/**
 * Stores and reads PAK certificates in the AndroidKeyStore.
 */
public final class PakCertificates {
    public static final void storeCertificate(final String derCert, String certAlias) throws Exception {
        String certPem = toPem(derCert);

        // load(null) must run before entries are read or written; failures here propagate directly
        // instead of going through the catch below.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

        keyStore.load((KeyStore.LoadStoreParameter) null);
        String c = StringUtils.replace(certPem, "\\n\\n", "\n", false, 4);

        // PEM text becomes bytes, decodePem turns them back into DER, and the parsed X.509
        // certificate is stored under certAlias.
        try {
            byte[] pemBytes = c.getBytes(StandardCharsets.UTF_8);
            byte[] decodedCrtBytes = decodePem(new ByteArrayInputStream(pemBytes));
            keyStore.setCertificateEntry(certAlias, parseCertificate(decodedCrtBytes));
        } catch (Exception ex) {
            // A failure in any step, including decodePem returning null, is logged with the alias
            // and reaches the caller only as a new generic Exception.
            Object[] args = new Object[]{certAlias};

            Logger.error(ex, "Unable to create cert %s", args);
            throw new Exception("Unable to store cert");
        }
    }

    /**
     * Store the UCC private key and certificate in the AndroidKeyStore and remember the
     * certificate serial number.
     *
     * @param privateKey private key in PEM format
     * @param cert       encoded X.509 certificate
     */
    public static final void storeUccCertificate(String privateKey, byte[] cert, CarPrefs prefs) throws IOException,
            KeyStoreException,
            NoSuchAlgorithmException,
            CertificateException {

        KeyHelper helper = KeyHelper.INSTANCE;
        KeyPair keyPair = helper.getKeyPairFromPem(privateKey);
        Certificate uccCert = parseCertificate(cert);
        // Pairs the private key with a one-certificate chain made of the UCC certificate.
        KeyStore.PrivateKeyEntry uccKeyEntry = new KeyStore.PrivateKeyEntry(keyPair.getPrivate(), new Certificate[]{uccCert});
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

        keyStore.load((KeyStore.LoadStoreParameter) null);

        // The key entry and the bare certificate use separate aliases; loadCertificate reads only
        // the bare certificate alias.
        keyStore.setEntry("uccCertEntryAlias", uccKeyEntry, null);
        keyStore.setCertificateEntry("uccCertAlias", uccCert);

        prefs.rsaKeyPemPref().set(privateKey);
        SharedPreferences sh = prefs.sharedPrefs;
        // The cast holds because parseCertificate uses an X.509 factory; the serial is saved as a
        // decimal string, and apply() writes it asynchronously.
        String serial = ((X509Certificate) uccCert).getSerialNumber().toString();
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("UCC_CERT_SERIAL", serial);
        editor.apply();
    }

    /**
     * Decodes a PEM encoded bytestream into DER encoded binary.
     */
    public static final byte[] decodePem(ByteArrayInputStream derStream) {
        StringBuilder buf = new StringBuilder();
        byte[] decoded = null;

        // Every line except those flagged by the "--" prefix check, such as BEGIN and END markers,
        // is appended without its line break, giving one continuous base64 string.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(derStream))) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                if (!StringUtils.startsWith(line, "--", false, 2)) {
                    buf.append(line);
                }
            }

            decoded = Base64.decode(buf.toString(), 0);
        } catch (Exception ex) {
            Logger.logThrowable(ex);
        }
        // Null when reading or decoding fails; the exception is only logged.
        return decoded;
    }

    /**
     * Read a PAK certificate in DER format and return a certificate in PEM format.
     *
     * The contents of the certificate are not verified, only reformatted as needed.
     */
    public static final String toPem(String derCert) {
        StringBuilder buf;
        String base64Cert;
        int end;
        // Text that already starts with the header, checked case-sensitively, is returned
        // unchanged.
        if (StringsKt.startsWith(derCert, "-----BEGIN CERTIFICATE-----", false)) {
            return derCert;
        } else {
            base64Cert = "";
            // Split into lines of 64 characters.
            for (int index = 0; index < derCert.length(); index += 64) {
                // end is capped at the input length, e.g. a 100-character input yields pieces 0–64
                // and 64–100, each followed by a newline.
                end = index + 64;
                if (index + 64 > derCert.length()) {
                    end = derCert.length();
                }

                String line = derCert.substring(index, end);
                base64Cert = base64Cert + line + '\n';
            }

            buf = new StringBuilder();
            buf.append("-----BEGIN CERTIFICATE-----");
            buf.append('\n');
            buf.append(base64Cert);
            // The footer has no trailing newline; empty input yields only the header line and the
            // footer.
            buf.append("-----END CERTIFICATE-----");
            return buf.toString();
        }
    }

    /**
     * Parse a certificate and return it as an X.509 certificate.
     */
    public static final Certificate parseCertificate(final byte[] cert) throws CertificateException {

        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        return certFactory.generateCertificate(new ByteArrayInputStream(cert));
    }

    /**
     * Return the ucc/uces certificate.
     */
    public static final Certificate loadCertificate(CertType certType) throws
            IOException,
            KeyStoreException,
            NoSuchAlgorithmException,
            CertificateException {

        String alias;
        // Maps each type to the bare-certificate alias its store method writes.
        switch (certType) {
            case UCC:
                alias = "uccCertAlias";
                break;
            case USEC:
                alias = "ucesCertAlias";
                break;
            default:
                throw new NoWhenBranchMatchedException();

        }

        return loadCertificateByAlias(alias);
    }

    public static final Certificate loadCertificateByAlias(String certAlias) throws IOException,
        KeyStoreException,
        NoSuchAlgorithmException,
        CertificateException {

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

        keyStore.load((KeyStore.LoadStoreParameter) null);
        // An absent alias gives null instead of an exception.
        return keyStore.containsAlias(certAlias) ? keyStore.getCertificate(certAlias) : null;
    }

    public static final void storeUcesCertificate(String privateKey,
                                                  byte[] cert,
                                                  CarPrefs prefs) throws IOException,
            KeyStoreException,
            NoSuchAlgorithmException,
            CertificateException {
        KeyHelper helper = KeyHelper.INSTANCE;
        KeyPair keyPair = helper.getKeyPairFromPem(privateKey);
        Certificate ucesCert = parseCertificate(cert);
        KeyStore.PrivateKeyEntry uccKeyEntry = new KeyStore.PrivateKeyEntry(keyPair.getPrivate(), new Certificate[]{ucesCert});
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

        keyStore.load((KeyStore.LoadStoreParameter) null);
        // Same layout as storeUccCertificate under UCES aliases, but no serial number is recorded
        // and the key goes to a different pref.
        keyStore.setEntry("ucesCertEntryAlias", uccKeyEntry, null);
        keyStore.setCertificateEntry("ucesCertAlias", ucesCert);

        prefs.ecKeyPemPref().set(privateKey);
    }

    /**
     * Per-vehicle alias, e.g. vin "V1" gives "TICKET_CERT_ALIAS_V1".
     */
    public static final String ticketCertAlias(String vin) {
        return "TICKET_CERT_ALIAS_" + vin;
    }

    /**
     * Returns cert in PEM format for given alias from AndroidKeyStore
     */
    public static final String getCertificatePem(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

            keyStore.load((KeyStore.LoadStoreParameter) null);
            // An absent alias, or one with no certificate, yields an empty string instead of null.
            if (!keyStore.containsAlias(alias)) {
                return "";
            } else {
                Certificate cert = keyStore.getCertificate(alias);
                if (cert != null) {
                    byte[] encodedCert = cert.getEncoded();
                    // NO_WRAP produces one base64 line, which toPem then splits into 64-character
                    // lines.
                    String base64Cert = Base64.encodeToString(encodedCert, Base64.NO_WRAP);
                    return toPem(base64Cert);
                } else {
                    return "";
                }
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }

    public enum CertType {
        UCC,
        USEC;
    }
}
