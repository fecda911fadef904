package app.data;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.telmeno.evreza.data.db.CarDatabase;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds the car database and registers its migration.
 */
public final class CarDatabaseFactory implements Provider<CarDatabase> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public CarDatabaseFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public CarDatabase get() {
        AppModule module = this.module;
        Application application = this.applicationProvider.get();
        Objects.requireNonNull(module);
        // Database file name; changing it makes Room open a new, empty database.
        RoomDatabase.Builder<CarDatabase> builder = Room.databaseBuilder(application, CarDatabase.class, "cars.db");
        // Both the start and the end version of every migration are added. A second migration
        // with the same start and end versions replaces the first one, with a warning.
        builder.addMigrations(module.migration);
        builder.fallbackToDestructiveMigration();
        builder.allowMainThreadQueries();
        return builder.build();
    }
}
