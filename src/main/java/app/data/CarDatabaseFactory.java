package app.data;

import android.app.Application;
import android.util.Log;

import com.telmeno.evreza.data.db.CarDatabase;

import java.util.HashSet;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Builds the car database and registers its migration.
 */
public final class CarDatabaseFactory implements r.a.a {
    public final AppModule module;
    public final r.a.a<Application> applicationProvider;

    public CarDatabaseFactory(AppModule module, r.a.a<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public CarDatabase get() {
        AppModule module = this.module;
        Application application = this.applicationProvider.get();
        Objects.requireNonNull(module);
        // Database file name; changing it makes Room open a new, empty database.
        o.t.i.a builder = o.i.b.d.n(application, CarDatabase.class, "cars.db");
        o.t.p.a[] migrations = {module.migration};
        if (builder.k == null) {
            builder.k = new HashSet<>();
        }
        // The bound 1 matches the single migration in the array; raise it when a migration is
        // added.
        for (int index = 0; index < 1; index++) {
            o.t.p.a migration = migrations[index];
            // Both the start and the end version of every migration are added.
            builder.k.add(migration.a);
            builder.k.add(migration.b);
        }
        o.t.i.d container = builder.j;
        Objects.requireNonNull(container);
        for (int index = 0; index < 1; index++) {
            o.t.p.a migration = migrations[index];
            int start = migration.a;
            int end = migration.b;
            TreeMap<Integer, o.t.p.a> targets = container.a.get(start);
            if (targets == null) {
                targets = new TreeMap<>();
                container.a.put(start, targets);
            }
            o.t.p.a existing = targets.get(end);
            // A second migration with the same start and end versions replaces the first one, with
            // a warning.
            if (existing != null) {
                Log.w("ROOM", "Overriding migration " + existing + " with " + migration);
            }
            targets.put(end, migration);
        }
        builder.h = false;
        builder.i_3 = true;
        builder.g = true;
        o.t.i database = builder.a();
        return (CarDatabase) database;
    }
}
