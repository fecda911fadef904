/*
 * Maps Car objects to rows of the Car table and back, on top of the RoomDatabase handed to the
 * constructor. The constructor builds four statements (insert, delete by vin, update by vin,
 * delete all), and each write method runs one of them inside a transaction that commits only if
 * every row succeeds. The read methods bind one parameter, walk the cursor and rebuild Car objects
 * column by column, sending the colour code through one shared converter and turning stored
 * integers back into Booleans. The two LiveData reads rerun their query whenever the Car table
 * changes, while customQuery accepts any caller-built query and tolerates missing columns.
 */
package com.telmeno.evreza.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.data.db.car.CarColourCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Every statement and adapter is built once in the constructor and reused by every call. All
 * methods except the two LiveData reads run their SQL on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CarDao_Impl implements CarDao {
    // Every statement and query runs against this database. Its transaction calls wrap each write,
    // and its invalidation tracker drives the LiveData reads.
    private final RoomDatabase db;

    // Binds all thirteen columns. With INSERT OR REPLACE, a row that clashes on a unique
    // constraint is deleted and the new one is written in its place, so inserting an already
    // stored car overwrites it instead of failing.
    private final EntityInsertionAdapter<Car> __insertionAdapterOfCar;

    // Removes the rows whose vin equals the entity's vin. Every other field of the entity is
    // ignored.
    private final EntityDeletionOrUpdateAdapter<Car> __deletionAdapterOfCar;

    // Rewrites every column of the row found by the entity's vin.
    private final EntityDeletionOrUpdateAdapter<Car> __updateAdapterOfCar;

    // One DELETE statement that deleteAllCars borrows with acquire and hands back with release, so
    // it is not rebuilt on each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllCars;

    // One converter is shared by every bind and every read, so colour codes are written and parsed
    // the same way on every path.
    private final CarColourCode.CarColourCodeTypeConverter __carColourCodeTypeConverter = new CarColourCode.CarColourCodeTypeConverter();

    public CarDao_Impl(final RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfCar = new EntityInsertionAdapter<Car>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes 1 to 13 in bind below. Adding or
                // moving a column means changing both places, or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `Car` (`userId`,`vin`,`market`,`platform`,`vehicleTypeCode`,`vehicleTypeName`,`modelYear`,`licensePlate`,`exteriorColourCode`,`exteriorMarketingColour`,`fuelTankVolume`,`combustionType`,`electrification`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Car entity) {
                // Each nullable getter is checked before binding because bindString rejects null.
                // A null field is stored as SQL NULL instead.
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                if (entity.getVin() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getVin());
                }
                if (entity.getMarket() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMarket());
                }
                if (entity.getPlatform() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPlatform());
                }
                if (entity.getVehicleTypeCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getVehicleTypeCode());
                }
                if (entity.getVehicleTypeName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getVehicleTypeName());
                }
                if (entity.getModelYear() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getModelYear());
                }
                if (entity.getLicensePlate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getLicensePlate());
                }
                // The colour code is stored as the converter's string form. If the converter
                // returns null, NULL is bound.
                final String _tmp = __carColourCodeTypeConverter.carColourCodeToString(entity.getExteriorColourCode());
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                if (entity.getExteriorMarketingColour() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getExteriorMarketingColour());
                }
                if (entity.getFuelTankVolume() == null) {
                    statement.bindNull(11);
                } else {
                    // The Integer is widened to long for binding and read back later with getInt,
                    // so any stored value fits.
                    statement.bindLong(11, entity.getFuelTankVolume());
                }
                if (entity.getCombustionType() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getCombustionType());
                }
                // The Boolean is stored as an integer: true becomes 1, false becomes 0 and null
                // becomes NULL. All three states survive a round trip.
                final Integer _tmp_1 = entity.getElectrification() == null ? null : (entity.getElectrification() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_1);
                }
            }
        };
        this.__deletionAdapterOfCar = new EntityDeletionOrUpdateAdapter<Car>(__db) {
            @Override
            public String createQuery() {
                // In SQL, `vin = NULL` is never true, so deleting a car whose vin is null removes
                // nothing.
                return "DELETE FROM `Car` WHERE `vin` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Car entity) {
                if (entity.getVin() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getVin());
                }
            }
        };
        this.__updateAdapterOfCar = new EntityDeletionOrUpdateAdapter<Car>(__db) {
            @Override
            public String createQuery() {
                // With UPDATE OR ABORT, a constraint violation stops the statement with an
                // exception. That exception skips setTransactionSuccessful in updateCar, so the
                // whole batch is rolled back.
                return "UPDATE OR ABORT `Car` SET `userId` = ?,`vin` = ?,`market` = ?,`platform` = ?,`vehicleTypeCode` = ?,`vehicleTypeName` = ?,`modelYear` = ?,`licensePlate` = ?,`exteriorColourCode` = ?,`exteriorMarketingColour` = ?,`fuelTankVolume` = ?,`combustionType` = ?,`electrification` = ? WHERE `vin` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Car entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                if (entity.getVin() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getVin());
                }
                if (entity.getMarket() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMarket());
                }
                if (entity.getPlatform() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPlatform());
                }
                if (entity.getVehicleTypeCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getVehicleTypeCode());
                }
                if (entity.getVehicleTypeName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getVehicleTypeName());
                }
                if (entity.getModelYear() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getModelYear());
                }
                if (entity.getLicensePlate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getLicensePlate());
                }
                final String _tmp = __carColourCodeTypeConverter.carColourCodeToString(entity.getExteriorColourCode());
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                if (entity.getExteriorMarketingColour() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getExteriorMarketingColour());
                }
                if (entity.getFuelTankVolume() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getFuelTankVolume());
                }
                if (entity.getCombustionType() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getCombustionType());
                }
                final Integer _tmp_1 = entity.getElectrification() == null ? null : (entity.getElectrification() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_1);
                }
                // Placeholder 14 is the WHERE key and comes from the same getVin as placeholder 2.
                // So the row rewritten is the one already stored under this vin. A car whose vin
                // was changed in memory updates a different row or none, and a null vin matches
                // nothing.
                if (entity.getVin() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getVin());
                }
            }
        };
        // The delete-all statement is shared and reused across calls. It takes no parameters, so
        // nothing is bound between acquire and execute.
        this.__preparedStmtOfDeleteAllCars = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is removed, whatever its userId.
                final String _query = "DELETE FROM Car";
                return _query;
            }
        };
    }

    // Columns missing from a custom query's result are left null.
    private Car __entityCursorConverter_comTelmenoEvrezaDataDbCarCar(Cursor cursor) {
        // Columns are looked up by name with getColumnIndex, which gives -1 when a name is absent.
        // That lets this converter handle whatever projection customQuery receives.
        final int _cursorIndexOfUserId = cursor.getColumnIndex("userId");
        final int _cursorIndexOfVin = cursor.getColumnIndex("vin");
        final int _cursorIndexOfMarket = cursor.getColumnIndex("market");
        final int _cursorIndexOfPlatform = cursor.getColumnIndex("platform");
        final int _cursorIndexOfVehicleTypeCode = cursor.getColumnIndex("vehicleTypeCode");
        final int _cursorIndexOfVehicleTypeName = cursor.getColumnIndex("vehicleTypeName");
        final int _cursorIndexOfModelYear = cursor.getColumnIndex("modelYear");
        final int _cursorIndexOfLicensePlate = cursor.getColumnIndex("licensePlate");
        final int _cursorIndexOfExteriorColourCode = cursor.getColumnIndex("exteriorColourCode");
        final int _cursorIndexOfExteriorMarketingColour = cursor.getColumnIndex("exteriorMarketingColour");
        final int _cursorIndexOfFuelTankVolume = cursor.getColumnIndex("fuelTankVolume");
        final int _cursorIndexOfCombustionType = cursor.getColumnIndex("combustionType");
        final int _cursorIndexOfElectrification = cursor.getColumnIndex("electrification");
        final String _tmpVin = _cursorIndexOfVin == -1 ? null : cursor.getString(_cursorIndexOfVin);
        final String _tmpMarket = _cursorIndexOfMarket == -1 ? null : cursor.getString(_cursorIndexOfMarket);
        final String _tmpPlatform = _cursorIndexOfPlatform == -1 ? null : cursor.getString(_cursorIndexOfPlatform);
        final String _tmpVehicleTypeCode = _cursorIndexOfVehicleTypeCode == -1 ? null : cursor.getString(_cursorIndexOfVehicleTypeCode);
        final String _tmpVehicleTypeName = _cursorIndexOfVehicleTypeName == -1 ? null : cursor.getString(_cursorIndexOfVehicleTypeName);
        final String _tmpModelYear = _cursorIndexOfModelYear == -1 ? null : cursor.getString(_cursorIndexOfModelYear);
        final String _tmpLicensePlate = _cursorIndexOfLicensePlate == -1 ? null : cursor.getString(_cursorIndexOfLicensePlate);
        final CarColourCode _tmpExteriorColourCode;
        if (_cursorIndexOfExteriorColourCode == -1) {
            _tmpExteriorColourCode = null;
        } else {
            final String _tmp = cursor.getString(_cursorIndexOfExteriorColourCode);
            _tmpExteriorColourCode = __carColourCodeTypeConverter.stringToCarColourCode(_tmp);
        }
        final String _tmpExteriorMarketingColour = _cursorIndexOfExteriorMarketingColour == -1 ? null : cursor.getString(_cursorIndexOfExteriorMarketingColour);
        final Integer _tmpFuelTankVolume;
        // The -1 test comes first, so isNull is never called for a missing column. A stored NULL
        // stays null instead of becoming 0.
        if (_cursorIndexOfFuelTankVolume == -1 || cursor.isNull(_cursorIndexOfFuelTankVolume)) {
            _tmpFuelTankVolume = null;
        } else {
            _tmpFuelTankVolume = cursor.getInt(_cursorIndexOfFuelTankVolume);
        }
        final String _tmpCombustionType = _cursorIndexOfCombustionType == -1 ? null : cursor.getString(_cursorIndexOfCombustionType);
        // This starts as null and is set only when the column exists and holds a value. Any
        // non-zero integer reads as true, so a stored 2 becomes true.
        Boolean _tmpElectrification = null;
        if (_cursorIndexOfElectrification != -1) {
            final Integer _tmp_1;
            if (cursor.isNull(_cursorIndexOfElectrification)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfElectrification);
            }
            if (_tmp_1 != null) {
                _tmpElectrification = _tmp_1 != 0;
            }
        }
        // userId is not a constructor argument, so it is set on the object afterwards.
        final Car _entity = new Car(_tmpVin,_tmpMarket,_tmpPlatform,_tmpVehicleTypeCode,_tmpVehicleTypeName,_tmpModelYear,_tmpLicensePlate,_tmpExteriorColourCode,_tmpExteriorMarketingColour,_tmpFuelTankVolume,_tmpCombustionType,_tmpElectrification);
        // If the projection lacks userId, setUserId is skipped and the Car keeps whatever its
        // constructor left in that field.
        if (_cursorIndexOfUserId != -1) {
            _entity.setUserId(cursor.getString(_cursorIndexOfUserId));
        }
        return _entity;
    }

    @Override
    public void insertCar(final Car... cars) {
        // This guard runs before any database work, so a forbidden call fails before a transaction
        // is opened.
        db.assertNotSuspendingTransaction();
        // The whole array is inserted in one transaction. If any row throws,
        // setTransactionSuccessful is never reached and endTransaction in finally rolls back every
        // row. An empty array commits an empty transaction.
        db.beginTransaction();
        try {
            __insertionAdapterOfCar.insert(cars);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteCar(final Car... cars) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple runs the delete once per car and returns the total rows removed,
            // which is discarded here. Cars with no matching vin are skipped without error.
            __deletionAdapterOfCar.handleMultiple(cars);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateCar(final Car... cars) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // As with delete, the row count is dropped. A car that is not stored causes no error,
            // so the caller cannot tell a missing car from an updated one.
            __updateAdapterOfCar.handleMultiple(cars);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAllCars() {
        db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after the
        // transaction ends. It goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCars.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfDeleteAllCars.release(_stmt);
        }
    }

    @Override
    public List<Car> getAllCars(final String userID) {
        // Rows are filtered by owner and sorted by vin in ascending order. A null userID binds
        // NULL, which matches no row, so the result is an empty list.
        final String _sql = "SELECT * FROM Car WHERE userId = ? ORDER BY vin ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userID);
        }
        db.assertNotSuspendingTransaction();
        // The query runs at once on the calling thread, and the cursor must be closed in the
        // finally below.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a name is absent, because SELECT * on the Car table
            // is expected to return all thirteen columns.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
            final int _cursorIndexOfVehicleTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeCode");
            final int _cursorIndexOfVehicleTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeName");
            final int _cursorIndexOfModelYear = CursorUtil.getColumnIndexOrThrow(_cursor, "modelYear");
            final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
            final int _cursorIndexOfExteriorColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "exteriorColourCode");
            final int _cursorIndexOfExteriorMarketingColour = CursorUtil.getColumnIndexOrThrow(_cursor, "exteriorMarketingColour");
            final int _cursorIndexOfFuelTankVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelTankVolume");
            final int _cursorIndexOfCombustionType = CursorUtil.getColumnIndexOrThrow(_cursor, "combustionType");
            final int _cursorIndexOfElectrification = CursorUtil.getColumnIndexOrThrow(_cursor, "electrification");
            // The list is presized to the cursor's row count, so it never grows while rows are
            // added.
            final List<Car> _result = new ArrayList<Car>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpVin;
                // Columns are read in the order of the Car constructor's arguments. getString
                // returns null for NULL values, so nullable text passes straight through.
                _tmpVin = _cursor.getString(_cursorIndexOfVin);
                final String _tmpMarket;
                _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
                final String _tmpPlatform;
                _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
                final String _tmpVehicleTypeCode;
                _tmpVehicleTypeCode = _cursor.getString(_cursorIndexOfVehicleTypeCode);
                final String _tmpVehicleTypeName;
                _tmpVehicleTypeName = _cursor.getString(_cursorIndexOfVehicleTypeName);
                final String _tmpModelYear;
                _tmpModelYear = _cursor.getString(_cursorIndexOfModelYear);
                final String _tmpLicensePlate;
                _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
                final CarColourCode _tmpExteriorColourCode;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfExteriorColourCode);
                _tmpExteriorColourCode = __carColourCodeTypeConverter.stringToCarColourCode(_tmp);
                final String _tmpExteriorMarketingColour;
                _tmpExteriorMarketingColour = _cursor.getString(_cursorIndexOfExteriorMarketingColour);
                final Integer _tmpFuelTankVolume;
                // isNull is checked first because getInt on NULL gives 0, which would make an
                // unknown volume look like a zero one.
                if (_cursor.isNull(_cursorIndexOfFuelTankVolume)) {
                    _tmpFuelTankVolume = null;
                } else {
                    _tmpFuelTankVolume = _cursor.getInt(_cursorIndexOfFuelTankVolume);
                }
                final String _tmpCombustionType;
                _tmpCombustionType = _cursor.getString(_cursorIndexOfCombustionType);
                final Boolean _tmpElectrification;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfElectrification)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfElectrification);
                }
                // This reverses the insert encoding: NULL becomes null, 0 becomes false, and
                // anything else becomes true.
                _tmpElectrification = _tmp_1 == null ? null : _tmp_1 != 0;
                final Car _item;
                _item = new Car(_tmpVin,_tmpMarket,_tmpPlatform,_tmpVehicleTypeCode,_tmpVehicleTypeName,_tmpModelYear,_tmpLicensePlate,_tmpExteriorColourCode,_tmpExteriorMarketingColour,_tmpFuelTankVolume,_tmpCombustionType,_tmpElectrification);
                final String _tmpUserId;
                // userId is read after construction because it is set through the setter, not the
                // constructor.
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws. The
            // statement must not be touched after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Car>> getAllLiveCars(final String userID) {
        // This is the same query as getAllCars, but it is bound once here and then re-executed on
        // every refresh.
        final String _sql = "SELECT * FROM Car WHERE userId = ? ORDER BY vin ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (userID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userID);
        }
        // The callable runs when the LiveData becomes active and again whenever the tracker
        // reports a change to the Car table. The false flag means the query is not wrapped in a
        // transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"Car"}, false, new Callable<List<Car>>() {
            @Override
            public List<Car> call() throws Exception {
                // The query runs only inside the callable, so calling getAllLiveCars itself does
                // no database work on the caller's thread.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
                    final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final int _cursorIndexOfVehicleTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeCode");
                    final int _cursorIndexOfVehicleTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeName");
                    final int _cursorIndexOfModelYear = CursorUtil.getColumnIndexOrThrow(_cursor, "modelYear");
                    final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
                    final int _cursorIndexOfExteriorColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "exteriorColourCode");
                    final int _cursorIndexOfExteriorMarketingColour = CursorUtil.getColumnIndexOrThrow(_cursor, "exteriorMarketingColour");
                    final int _cursorIndexOfFuelTankVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelTankVolume");
                    final int _cursorIndexOfCombustionType = CursorUtil.getColumnIndexOrThrow(_cursor, "combustionType");
                    final int _cursorIndexOfElectrification = CursorUtil.getColumnIndexOrThrow(_cursor, "electrification");
                    final List<Car> _result = new ArrayList<Car>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpVin;
                        _tmpVin = _cursor.getString(_cursorIndexOfVin);
                        final String _tmpMarket;
                        _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
                        final String _tmpPlatform;
                        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
                        final String _tmpVehicleTypeCode;
                        _tmpVehicleTypeCode = _cursor.getString(_cursorIndexOfVehicleTypeCode);
                        final String _tmpVehicleTypeName;
                        _tmpVehicleTypeName = _cursor.getString(_cursorIndexOfVehicleTypeName);
                        final String _tmpModelYear;
                        _tmpModelYear = _cursor.getString(_cursorIndexOfModelYear);
                        final String _tmpLicensePlate;
                        _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
                        final CarColourCode _tmpExteriorColourCode;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfExteriorColourCode);
                        _tmpExteriorColourCode = __carColourCodeTypeConverter.stringToCarColourCode(_tmp);
                        final String _tmpExteriorMarketingColour;
                        _tmpExteriorMarketingColour = _cursor.getString(_cursorIndexOfExteriorMarketingColour);
                        final Integer _tmpFuelTankVolume;
                        if (_cursor.isNull(_cursorIndexOfFuelTankVolume)) {
                            _tmpFuelTankVolume = null;
                        } else {
                            _tmpFuelTankVolume = _cursor.getInt(_cursorIndexOfFuelTankVolume);
                        }
                        final String _tmpCombustionType;
                        _tmpCombustionType = _cursor.getString(_cursorIndexOfCombustionType);
                        final Boolean _tmpElectrification;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfElectrification)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfElectrification);
                        }
                        _tmpElectrification = _tmp_1 == null ? null : _tmp_1 != 0;
                        final Car _item;
                        _item = new Car(_tmpVin,_tmpMarket,_tmpPlatform,_tmpVehicleTypeCode,_tmpVehicleTypeName,_tmpModelYear,_tmpLicensePlate,_tmpExteriorColourCode,_tmpExteriorMarketingColour,_tmpFuelTankVolume,_tmpCombustionType,_tmpElectrification);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _item.setUserId(_tmpUserId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The bound statement is kept for the next
                    // rerun of this callable.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is released only when the callable is garbage-collected, because
                // every refresh needs the same bound statement.
                _statement.release();
            }
        });
    }

    @Override
    public Car getCar(final String vinNumber) {
        // LIMIT 1 has no ORDER BY, so if several rows shared a vin, the query does not fix which
        // one comes back.
        final String _sql = "SELECT * FROM Car WHERE vin = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (vinNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, vinNumber);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
            final int _cursorIndexOfVehicleTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeCode");
            final int _cursorIndexOfVehicleTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeName");
            final int _cursorIndexOfModelYear = CursorUtil.getColumnIndexOrThrow(_cursor, "modelYear");
            final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
            final int _cursorIndexOfExteriorColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "exteriorColourCode");
            final int _cursorIndexOfExteriorMarketingColour = CursorUtil.getColumnIndexOrThrow(_cursor, "exteriorMarketingColour");
            final int _cursorIndexOfFuelTankVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelTankVolume");
            final int _cursorIndexOfCombustionType = CursorUtil.getColumnIndexOrThrow(_cursor, "combustionType");
            final int _cursorIndexOfElectrification = CursorUtil.getColumnIndexOrThrow(_cursor, "electrification");
            final Car _result;
            // moveToFirst fails when no row matches, including when vinNumber is null, and the
            // method then returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpVin;
                _tmpVin = _cursor.getString(_cursorIndexOfVin);
                final String _tmpMarket;
                _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
                final String _tmpPlatform;
                _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
                final String _tmpVehicleTypeCode;
                _tmpVehicleTypeCode = _cursor.getString(_cursorIndexOfVehicleTypeCode);
                final String _tmpVehicleTypeName;
                _tmpVehicleTypeName = _cursor.getString(_cursorIndexOfVehicleTypeName);
                final String _tmpModelYear;
                _tmpModelYear = _cursor.getString(_cursorIndexOfModelYear);
                final String _tmpLicensePlate;
                _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
                final CarColourCode _tmpExteriorColourCode;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfExteriorColourCode);
                _tmpExteriorColourCode = __carColourCodeTypeConverter.stringToCarColourCode(_tmp);
                final String _tmpExteriorMarketingColour;
                _tmpExteriorMarketingColour = _cursor.getString(_cursorIndexOfExteriorMarketingColour);
                final Integer _tmpFuelTankVolume;
                if (_cursor.isNull(_cursorIndexOfFuelTankVolume)) {
                    _tmpFuelTankVolume = null;
                } else {
                    _tmpFuelTankVolume = _cursor.getInt(_cursorIndexOfFuelTankVolume);
                }
                final String _tmpCombustionType;
                _tmpCombustionType = _cursor.getString(_cursorIndexOfCombustionType);
                final Boolean _tmpElectrification;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfElectrification)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfElectrification);
                }
                _tmpElectrification = _tmp_1 == null ? null : _tmp_1 != 0;
                _result = new Car(_tmpVin,_tmpMarket,_tmpPlatform,_tmpVehicleTypeCode,_tmpVehicleTypeName,_tmpModelYear,_tmpLicensePlate,_tmpExteriorColourCode,_tmpExteriorMarketingColour,_tmpFuelTankVolume,_tmpCombustionType,_tmpElectrification);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Car> getLiveCar(final String vinNumber) {
        // Like getCar, this returns at most one row, but it is re-evaluated on every change to the
        // Car table.
        final String _sql = "SELECT * FROM Car WHERE vin = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (vinNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, vinNumber);
        }
        return db.getInvalidationTracker().createLiveData(new String[]{"Car"}, false, new Callable<Car>() {
            @Override
            public Car call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
                    final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final int _cursorIndexOfVehicleTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeCode");
                    final int _cursorIndexOfVehicleTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeName");
                    final int _cursorIndexOfModelYear = CursorUtil.getColumnIndexOrThrow(_cursor, "modelYear");
                    final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
                    final int _cursorIndexOfExteriorColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "exteriorColourCode");
                    final int _cursorIndexOfExteriorMarketingColour = CursorUtil.getColumnIndexOrThrow(_cursor, "exteriorMarketingColour");
                    final int _cursorIndexOfFuelTankVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelTankVolume");
                    final int _cursorIndexOfCombustionType = CursorUtil.getColumnIndexOrThrow(_cursor, "combustionType");
                    final int _cursorIndexOfElectrification = CursorUtil.getColumnIndexOrThrow(_cursor, "electrification");
                    final Car _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpVin;
                        _tmpVin = _cursor.getString(_cursorIndexOfVin);
                        final String _tmpMarket;
                        _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
                        final String _tmpPlatform;
                        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
                        final String _tmpVehicleTypeCode;
                        _tmpVehicleTypeCode = _cursor.getString(_cursorIndexOfVehicleTypeCode);
                        final String _tmpVehicleTypeName;
                        _tmpVehicleTypeName = _cursor.getString(_cursorIndexOfVehicleTypeName);
                        final String _tmpModelYear;
                        _tmpModelYear = _cursor.getString(_cursorIndexOfModelYear);
                        final String _tmpLicensePlate;
                        _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
                        final CarColourCode _tmpExteriorColourCode;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfExteriorColourCode);
                        _tmpExteriorColourCode = __carColourCodeTypeConverter.stringToCarColourCode(_tmp);
                        final String _tmpExteriorMarketingColour;
                        _tmpExteriorMarketingColour = _cursor.getString(_cursorIndexOfExteriorMarketingColour);
                        final Integer _tmpFuelTankVolume;
                        if (_cursor.isNull(_cursorIndexOfFuelTankVolume)) {
                            _tmpFuelTankVolume = null;
                        } else {
                            _tmpFuelTankVolume = _cursor.getInt(_cursorIndexOfFuelTankVolume);
                        }
                        final String _tmpCombustionType;
                        _tmpCombustionType = _cursor.getString(_cursorIndexOfCombustionType);
                        final Boolean _tmpElectrification;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfElectrification)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfElectrification);
                        }
                        _tmpElectrification = _tmp_1 == null ? null : _tmp_1 != 0;
                        _result = new Car(_tmpVin,_tmpMarket,_tmpPlatform,_tmpVehicleTypeCode,_tmpVehicleTypeName,_tmpModelYear,_tmpLicensePlate,_tmpExteriorColourCode,_tmpExteriorMarketingColour,_tmpFuelTankVolume,_tmpCombustionType,_tmpElectrification);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _result.setUserId(_tmpUserId);
                    } else {
                        // A missing car is emitted as null. The LiveData emits again after the
                        // next change to the Car table, for example once that car is inserted.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public boolean carExists(final String vinNumber) {
        // The query selects the constant 1 for each matching row. Column 0 of the first row is
        // therefore 1 whenever the vin is stored, and no rows gives false. A null vin always gives
        // false.
        final String _sql = "SELECT 1 FROM Car WHERE vin = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (vinNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, vinNumber);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Car> customQuery(final SupportSQLiteQuery sql) {
        // The caller builds and binds the query. This method neither wraps it in a transaction nor
        // releases it.
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, sql, false, null);
        try {
            final List<Car> _result = new ArrayList<Car>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Car _item;
                // This uses the lenient converter. For example, SELECT vin, market FROM Car yields
                // Cars with only those two fields read, the rest null, and setUserId skipped.
                _item = __entityCursorConverter_comTelmenoEvrezaDataDbCarCar(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The caller keeps ownership of sql, so only the cursor is closed here.
            _cursor.close();
        }
    }
}
