/*
 * Moves the Car table to a schema where the column platformName becomes platform. It builds a new
 * table, copies every row into it, drops the old table and renames the copy into its place.
 */
package app.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CarMigration2To3 extends Migration {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE new_Car (\n    vin TEXT PRIMARY KEY NOT NULL,\n    market TEXT,\n    platform TEXT,\n    vehicleTypeCode TEXT,\n    vehicleTypeName TEXT,\n    modelYear TEXT,\n    licensePlate TEXT,\n    exteriorColourCode TEXT,\n    exteriorMarketingColour TEXT,\n    fuelTankVolume INTEGER,\n    combustionType TEXT,\n    electrification INTEGER,\n    userId TEXT\n)");
        // Columns are matched by position, so the values of platformName land in platform. The
        // copy must run before the DROP, or the rows are gone.
        database.execSQL(
                "INSERT INTO new_Car (vin, market, platform, vehicleTypeCode, vehicleTypeName, modelYear, licensePlate, exteriorColourCode, exteriorMarketingColour, fuelTankVolume, combustionType, electrification, userId)\n"
                        + "SELECT vin, market, platformName, vehicleTypeCode, vehicleTypeName, modelYear, licensePlate, exteriorColourCode, exteriorMarketingColour, fuelTankVolume, combustionType, electrification, userId FROM Car");
        database.execSQL("DROP TABLE Car");
        database.execSQL("ALTER TABLE new_Car RENAME TO Car");
    }

    /**
     * The caller supplies the versions; AppModule passes 2 and 3.
     */
    public CarMigration2To3(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
