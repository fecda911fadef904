package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import app.auth.AnalyticsTracker;
import app.auth.PakCertificates;
import app.data.AppModule;
import app.data.EncryptedPreferencesFactory;

import com.google.firebase.analytics.FirebaseAnalytics;

import keystore.AndroidKeyStoreProvider;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CarPrefsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installKeyStore() {
        AndroidKeyStoreProvider.install();
        AndroidKeyStoreProvider.clearEntries();
    }

    private CarPrefs carPrefs() {
        SharedPreferences encrypted = new EncryptedPreferencesFactory(new AppModule(), () -> app).get();
        return new CarPrefs(encrypted, new AnalyticsTracker(app));
    }

    /** A ticket certificate valid from an hour ago for the given hours, Base64 DER. */
    static String ticket(int validHours) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair keyPair = generator.generateKeyPair();
        long now = System.currentTimeMillis();
        X500Name name = new X500Name("CN=ticket");
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(now - 3_600_000L), new Date(now + validHours * 3_600_000L), name, keyPair.getPublic());
        byte[] der = new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(keyPair.getPrivate()))).getEncoded();
        return Base64.encodeToString(der, Base64.NO_WRAP);
    }

    @Test
    public void keepsWhatIsWrittenEncrypted() {
        CarPrefs prefs = carPrefs();
        prefs.currentVinPref().set("VIN1");
        prefs.setPassiveStartEnabled(true);
        prefs.setAuthState("{\"state\":1}");

        CarPrefs reopened = carPrefs();
        assertEquals("VIN1", reopened.getCurrentVin());
        assertTrue(reopened.hasPassiveAccess());
        assertFalse(reopened.passiveEntryPref().getValue());
        assertEquals("{\"state\":1}", reopened.getAuthState());
        // The flags are per car: another VIN has none
        reopened.currentVinPref().set("VIN2");
        assertFalse(reopened.hasPassiveAccess());
        assertEquals("true", FirebaseAnalytics.getInstance(app).userProperties.get("passive_start_enabled"));
        // Neither key nor value is stored in clear text
        String file = app.getSharedPreferences("PAK_USER_SHARED_PREFS_NAME", 0).getAll().toString();
        assertFalse(file.contains("CURRENT_CAR_VIN_PREFS_NAME") || file.contains("VIN1"));
    }

    @Test
    public void aTicketCountsOnlyWithItsKeyAndEnoughValidityLeft() throws Exception {
        CarPrefs prefs = carPrefs();
        prefs.currentVinPref().set("VIN1");
        assertFalse(prefs.hasValidTicket());

        PakCertificates.storeCertificate(ticket(24), PakCertificates.ticketCertAlias("VIN1"));
        String keyId = prefs.getCurrentKeyId();
        assertTrue(keyId.startsWith("-----BEGIN CERTIFICATE-----\n") && keyId.endsWith("\n-----END CERTIFICATE-----"));
        // The Base64 body comes in whole lines of 64 characters, the last one shorter
        String[] body = keyId.split("\n");
        for (int i = 1; i < body.length - 2; i++) {
            assertEquals(64, body[i].length());
        }
        assertTrue(body[body.length - 2].length() > 0 && body[body.length - 2].length() <= 64);
        assertFalse(prefs.hasValidTicket());
        prefs.ticketKeyPemPref("VIN1").set("-----BEGIN EC PRIVATE KEY-----");
        assertTrue(prefs.hasValidTicket());

        // Expired tickets count as absent
        PakCertificates.storeCertificate(ticket(-1), PakCertificates.ticketCertAlias("VIN1"));
        assertFalse(prefs.hasValidTicket());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void detectsAndSavesTheRegion() {
        CountryPrefs countryPrefs = new CountryPrefs(app);
        assertEquals("DE", countryPrefs.getCountryCode());
        assertTrue(countryPrefs.hasCountry());

        countryPrefs.saveCountry("SE", "Sweden");
        assertEquals("SE", new CountryPrefs(app).getCountryCode());
        assertEquals("Sweden", countryPrefs.countryNamePref().getValue());
    }
}
