/*
 * Checks that the certificate DAO built through the app's factories stores a certificate and reads
 * it back by key id. It also checks that a second insert under the same key id replaces the first.
 */
package com.telmeno.evreza.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.data.AppModule;
import app.data.AuthJwtCertDaoFactory;
import app.data.AuthJwtKeyDatabaseFactory;

import com.telmeno.evreza.data.model.AuthJwtCert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthJwtCertDaoTest {
    @Test
    public void storesAndReadsACertificateByKeyId() {
        Application app = RuntimeEnvironment.getApplication();
        AuthJwtCertDao dao = new AuthJwtCertDaoFactory(new AppModule(),
                new AuthJwtKeyDatabaseFactory(new AppModule(), () -> app)).get();

        // Before any insert, looking up the key id yields null rather than failing.
        assertNull(dao.getCert("kid1").blockingGet());
        dao.insert(new AuthJwtCert("RS256", "kid1", "pem1"));
        // Same key id with a different PEM: the next assertion expects the second one back, so an
        // insert must overwrite on a key-id conflict.
        dao.insert(new AuthJwtCert("RS256", "kid1", "pem2"));
        assertEquals(new AuthJwtCert("RS256", "kid1", "pem2"), dao.getCert("kid1").blockingGet());
    }
}
