/*
 * Implements AuthJwtKeyDatabase with a schema of version 1 and a single table, AuthJwtCert. The
 * open helper creates, drops and validates that table. The invalidation tracker watches it, and
 * the DAO is created lazily once.
 */
package com.telmeno.evreza.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of AuthJwtKeyDatabase: one table, AuthJwtCert, keyed by kid.
 */
public final class AuthJwtKeyDatabase_Impl extends AuthJwtKeyDatabase {
    /**
     * Volatile so that the unsynchronised fast path in authJwtCertDao sees a fully built DAO.
     */
    private volatile AuthJwtCertDao _authJwtCertDao;

    @Override
    public void clearAllTables() {
        // Must run off the main thread; the delete runs in a transaction, so a failure leaves the
        // rows in place.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `AuthJwtCert`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version that the helper compares with the stored database.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // kid is the primary key, which is why a duplicate insert replaces a row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AuthJwtCert` (`alg` TEXT NOT NULL, `kid` TEXT NOT NULL, `certPem` TEXT NOT NULL, PRIMARY KEY(`kid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity in Room's master table, so it can be checked against
                // the hashes given to the helper when the database is opened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c1f0e2b7a9d4c3e8f5a1b2c3d4e5f60')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `AuthJwtCert`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the invalidation tracker starts on this database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each column is TEXT NOT NULL; only kid has a primary-key position, which is 1.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(3);
                columns.put("alg", new TableInfo.Column("alg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("kid", new TableInfo.Column("kid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("certPem", new TableInfo.Column("certPem", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("AuthJwtCert", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo found = TableInfo.read(db, "AuthJwtCert");
                // A mismatch returns false with the expected and found table descriptions.
                if (expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "AuthJwtCert(com.telmeno.evreza.data.model.AuthJwtCert).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "6c1f0e2b7a9d4c3e8f5a1b2c3d4e5f60", "0b9e2d7c4a1f6e3d8c5b2a1f0e9d8c7b");
        // The open helper serves as the callback of a helper built by the configured factory,
        // under the configured database name.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // AuthJwtCert is the only table observed, so a change to it is all that invalidation
        // reports.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "AuthJwtCert");
    }

    @Override
    public AuthJwtCertDao authJwtCertDao() {
        // Double-checked locking: after creation the lock is skipped, and the second check inside
        // it stops two threads from each building a DAO.
        if (_authJwtCertDao != null) {
            return _authJwtCertDao;
        }
        synchronized (this) {
            if (_authJwtCertDao == null) {
                _authJwtCertDao = new AuthJwtCertDao_Impl(this);
            }
            return _authJwtCertDao;
        }
    }
}
