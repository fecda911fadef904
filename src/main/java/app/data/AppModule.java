package app.data;

/* Holds the migration of the car database */
public final class AppModule {

    /**
     * The numbers 2 and 3 must be the schema versions this migration converts between.
     */
    public final CarMigration2To3 migration = new CarMigration2To3(2, 3);
}
