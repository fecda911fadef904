/*
 * Room database that exposes the Car table through one DAO accessor.
 */
package com.telmeno.evreza.data.db;

import androidx.room.RoomDatabase;

public abstract class CarDatabase extends RoomDatabase {
    public abstract CarDao carDao();
}
