/*
 * Sets up the Room database for the single `Car` table. `createOpenHelper` builds a
 * schema-version-3 delegate that creates, drops and validates that table, then wraps it in a
 * framework SQLite open helper. When the database opens, the delegate stores the connection and
 * starts the invalidation tracker, which `createInvalidationTracker` limits to `Car`. `carDao`
 * builds one shared DAO on first use, and `clearAllTables` deletes every row, then checkpoints and
 * vacuums the file.
 */
package com.telmeno.evreza.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class CarDatabase_Impl extends CarDatabase {
    /**
     * Holds the lazily built DAO; it stays null until the first `carDao` call, and `volatile`
     * makes the lock-free read in `carDao` see a fully built instance.
     */
    private volatile CarDao _carDao;

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, because the delete, checkpoint and vacuum below all
        // block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete only commits if `setTransactionSuccessful` is reached; if `execSQL`
            // throws, `endTransaction` rolls it back.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `Car`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs even when the delete failed, so the transaction is always
            // closed before the checkpoint and vacuum.
            super.endTransaction();
            // A full WAL checkpoint copies pending write-ahead-log pages into the main database
            // file before it is compacted.
            writableDatabase.query(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)")).close();
            // SQLite cannot VACUUM inside a transaction, so the vacuum is skipped while an outer
            // transaction on this connection is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate carries schema version 3, and the first hash passed after it must equal the
        // identity hash that `createAllTables` writes into `room_master_table`.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // This column list must match `onValidateSchema` exactly; `vin` is the only NOT
                // NULL column and the primary key, so a second row with the same `vin` conflicts.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Car` (`userId` TEXT, `vin` TEXT NOT NULL, `market` TEXT, `platform` TEXT, `vehicleTypeCode` TEXT, `vehicleTypeName` TEXT, `modelYear` TEXT, `licensePlate` TEXT, `exteriorColourCode` TEXT, `exteriorMarketingColour` TEXT, `fuelTankVolume` INTEGER, `combustionType` TEXT, `electrification` INTEGER, PRIMARY KEY(`vin`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE leaves a single row for this id, so running creation again
                // overwrites the hash instead of adding a row.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b556608c56e467bab17a3b7559008933')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `Car`");
                if (CarDatabase_Impl.this.mCallbacks != null) {
                    int size = CarDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(CarDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (CarDatabase_Impl.this.mCallbacks != null) {
                    int size = CarDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(CarDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The connection must be stored before the invalidation tracker is initialised on
                // it, since the tracker installs its bookkeeping through this database.
                CarDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                CarDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (CarDatabase_Impl.this.mCallbacks != null) {
                    int size = CarDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(CarDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The Column arguments are name, type, not-null, primary-key position, default and
                // origin; for example, `vin` is `true, 1` (required, first key column), while
                // every other column is `false, 0` (nullable, not in the key).
                HashMap<String, TableInfo.Column> columns = new HashMap<>(13);
                columns.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                columns.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, 1));
                columns.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, 1));
                columns.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, 1));
                columns.put("vehicleTypeCode", new TableInfo.Column("vehicleTypeCode", "TEXT", false, 0, null, 1));
                columns.put("vehicleTypeName", new TableInfo.Column("vehicleTypeName", "TEXT", false, 0, null, 1));
                columns.put("modelYear", new TableInfo.Column("modelYear", "TEXT", false, 0, null, 1));
                columns.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", false, 0, null, 1));
                columns.put("exteriorColourCode", new TableInfo.Column("exteriorColourCode", "TEXT", false, 0, null, 1));
                columns.put("exteriorMarketingColour", new TableInfo.Column("exteriorMarketingColour", "TEXT", false, 0, null, 1));
                columns.put("fuelTankVolume", new TableInfo.Column("fuelTankVolume", "INTEGER", false, 0, null, 1));
                columns.put("combustionType", new TableInfo.Column("combustionType", "TEXT", false, 0, null, 1));
                columns.put("electrification", new TableInfo.Column("electrification", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("Car", columns, foreignKeys, indices);
                // Reads the live table's schema, so any difference in columns, types, nullability,
                // key, foreign keys or indices fails validation with both the expected and found
                // layouts in the message.
                TableInfo found = TableInfo.read(supportSQLiteDatabase, "Car");
                if (tableInfo.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "Car(com.telmeno.evreza.data.db.car.Car).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
            }
        }, "b556608c56e467bab17a3b7559008933", "a99e8729d7e41323c2ac19e937aaa24e");
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        // A null context throws, but a null name is passed through, which the SQLite open helper
        // treats as an in-memory database.
        if (context != null) {
            return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(roomOpenHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public CarDao carDao() {
        CarDao carDao;
        // This is double-checked locking: the fast path skips the lock once the DAO exists, and
        // the recheck inside the lock stops two threads each building one, so every caller gets
        // the same instance.
        if (this._carDao != null) {
            return this._carDao;
        }
        synchronized (this) {
            if (this._carDao == null) {
                this._carDao = new CarDao_Impl(this);
            }
            carDao = this._carDao;
        }
        return carDao;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only `Car` is observed; the two empty maps mean there are no shadow tables and no views
        // to track.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "Car");
    }
}
