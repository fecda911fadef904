/*
 * Exercises the car database through the app's own factories. It covers storing, reading, updating
 * and deleting cars per user, and choosing which of a user's cars to remove given the VINs still
 * listed. It round-trips the ECU and subscription lists through their type converters. It also
 * opens a database file left at version 2 as version 3, which requires the migration to carry the
 * rows over.
 */
package com.telmeno.evreza.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.data.AppModule;
import app.data.CarDaoFactory;
import app.data.CarDatabaseFactory;

import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.data.db.car.CarColourCode;
import com.telmeno.evreza.data.db.car.CarEcu;
import com.telmeno.evreza.data.db.car.CarEcuTypeConverter;
import com.telmeno.evreza.data.db.car.CarSubscription;
import com.telmeno.evreza.data.db.car.CarSubscriptionTypeConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a fresh factory pair over the same application, so the migration test can
     * write the database file by hand first and only then open it through the app's code.
     */
    private CarDao openDao() {
        CarDatabaseFactory databaseFactory = new CarDatabaseFactory(new AppModule(), () -> app);
        return new CarDaoFactory(new AppModule(), databaseFactory).get();
    }

    /**
     * Every field but VIN, plate and user is fixed, so equality between two such cars depends only
     * on those three; the user goes through its setter.
     */
    private static Car car(String vin, String plate, String userId) {
        Car car = new Car(vin, "SE", "P1", "232", "Model", "2021", plate, CarColourCode.MATTE_SPACE, "Space",
                60, "EV", true);
        car.setUserId(userId);
        return car;
    }

    @Test
    public void savesTheUsersCarsAndReadsThemBack() {
        CarDao dao = openDao();
        // Inserted out of VIN order and with a car of another user, so the read below shows both
        // the per-user filter and ascending VIN order.
        dao.insertCar(car("VIN2", "ABC 123", "user"), car("VIN1", null, "user"), car("VIN3", "X", "other"));

        List<Car> cars = dao.getAllCars("user");
        assertEquals(Arrays.asList("VIN1", "VIN2"), Arrays.asList(cars.get(0).getVin(), cars.get(1).getVin()));
        Car stored = dao.getCar("VIN2");
        // Equality with a freshly built car shows that every constructor field survives the write
        // and the read.
        assertEquals(car("VIN2", "ABC 123", "user"), stored);
        assertEquals("user", stored.getUserId());
        // The colour comes back as the same enum constant, so its stored form must map back to it.
        assertEquals(CarColourCode.MATTE_SPACE, stored.getExteriorColourCode());
        assertTrue(dao.carExists("VIN1"));
        assertFalse(dao.carExists("VIN9"));
        // A VIN that is not stored gives null, not an exception.
        assertNull(dao.getCar("VIN9"));

        // The update matches on VIN: the same VIN with a new plate replaces the stored plate.
        dao.updateCar(car("VIN2", "NEW 1", "user"));
        assertEquals("NEW 1", dao.getCar("VIN2").getLicensePlate());

        // The cars of this user that the backend no longer lists
        List<Car> toRemove = dao.customQuery(CarDao.Companion.createGetCarsToRemoveQuery(Arrays.asList("VIN2"), "user"));
        // VIN2 is still listed and VIN3 belongs to another user, so only VIN1 is a candidate for
        // removal.
        assertEquals(1, toRemove.size());
        assertEquals("VIN1", toRemove.get(0).getVin());
        dao.deleteCar(toRemove.get(0));
        assertEquals(1, dao.getAllCars("user").size());

        // Deleting all cars is not per user: the other user's car goes too.
        dao.deleteAllCars();
        assertTrue(dao.getAllCars("other").isEmpty());
    }

    @Test
    public void keepsEcusAndSubscriptionsThroughTheTypeConverters() {
        CarEcuTypeConverter ecus = new CarEcuTypeConverter();
        // The null field inside the ECU must survive the conversion to a string and back.
        List<CarEcu> ecuList = Arrays.asList(new CarEcu("CEM", "root", null, "actor", "key"));
        assertEquals(ecuList, ecus.stringToCarEcuList(ecus.carEcuListToString(ecuList)));
        // A null column converts to an empty list, not to null.
        assertTrue(ecus.stringToCarEcuList(null).isEmpty());

        CarSubscriptionTypeConverter subscriptions = new CarSubscriptionTypeConverter();
        List<CarSubscription> subscriptionList = Arrays.asList(new CarSubscription("PAK", "2024-01-01", null));
        assertEquals(subscriptionList,
                subscriptions.stringToCarSubscriptionList(subscriptions.carSubscriptionListToString(subscriptionList)));
    }

    @Test
    public void opensAVersion2DatabaseAsVersion3WithItsRows() {
        // The hand-made file sits where the database factory opens it, under the name cars.db,
        // with the version-2 columns.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("cars.db"), null);
        old.execSQL("CREATE TABLE Car (vin TEXT PRIMARY KEY NOT NULL, market TEXT, platformName TEXT, "
                + "vehicleTypeCode TEXT, vehicleTypeName TEXT, modelYear TEXT, licensePlate TEXT, exteriorColourCode TEXT, "
                + "exteriorMarketingColour TEXT, fuelTankVolume INTEGER, combustionType TEXT, electrification INTEGER, "
                + "userId TEXT)");
        ContentValues row = new ContentValues();
        row.put("vin", "VIN1");
        row.put("platformName", "P2");
        // The colour is stored as plain text; after the migration it must read back as the
        // matching enum constant.
        row.put("exteriorColourCode", "SNOW");
        row.put("userId", "user");
        old.insert("Car", null, row);
        // Setting the SQLite user version to 2 is what makes opening the file through the factory
        // run the migration to version 3.
        old.setVersion(2);
        old.close();

        Car migrated = openDao().getCar("VIN1");
        // The old platformName column is read through getPlatform, so the migration must carry
        // that column's value over.
        assertEquals("P2", migrated.getPlatform());
        assertEquals(CarColourCode.SNOW, migrated.getExteriorColourCode());
        assertEquals("user", migrated.getUserId());
    }
}
