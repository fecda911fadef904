/*
 * Implements AuthJwtCertDao on a RoomDatabase. Inserts go through an insertion adapter inside a
 * transaction. A lookup by kid runs only when the returned Maybe is subscribed, on the
 * subscriber's thread.
 */
package com.telmeno.evreza.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.evreza.data.model.AuthJwtCert;

import io.reactivex.Maybe;

/**
 * Room implementation of AuthJwtCertDao.
 */
public final class AuthJwtCertDao_Impl implements AuthJwtCertDao {
    private final RoomDatabase db;

    private final EntityInsertionAdapter<AuthJwtCert> __insertionAdapterOfAuthJwtCert;

    public AuthJwtCertDao_Impl(RoomDatabase db) {
        this.db = db;
        // kid is the table's primary key, so OR REPLACE makes a second insert with the same kid
        // overwrite the first row instead of failing.
        this.__insertionAdapterOfAuthJwtCert = new EntityInsertionAdapter<AuthJwtCert>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `AuthJwtCert` (`alg`,`kid`,`certPem`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, AuthJwtCert entity) {
                // The indices 1 to 3 follow the column order of the INSERT statement.
                statement.bindString(1, entity.getAlg());
                statement.bindString(2, entity.getKid());
                statement.bindString(3, entity.getCertPem());
            }
        };
    }

    @Override
    public void insert(AuthJwtCert cert) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            __insertionAdapterOfAuthJwtCert.insert(cert);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Maybe<AuthJwtCert> getCert(String kid) {
        // The statement is built and bound now, but it is executed only on subscription.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM AuthJwtCert WHERE kid = ?", 1);
        statement.bindString(1, kid);
        return Maybe.fromCallable(() -> {
            Cursor cursor = DBUtil.query(db, statement, false, null);
            try {
                // Returning null from fromCallable makes the Maybe complete empty, so a kid with
                // no row gives no value and no error.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                return new AuthJwtCert(
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "alg")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "kid")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "certPem")));
            } finally {
                cursor.close();
            }
        });
    }
}
