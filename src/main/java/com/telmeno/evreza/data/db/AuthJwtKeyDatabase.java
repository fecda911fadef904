/*
 * Room database whose only access is the JWT certificate DAO.
 */
package com.telmeno.evreza.data.db;

import androidx.room.RoomDatabase;

public abstract class AuthJwtKeyDatabase extends RoomDatabase {
    public abstract AuthJwtCertDao authJwtCertDao();
}
