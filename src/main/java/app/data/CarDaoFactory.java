/*
 * Returns the car DAO of whatever CarDatabase the injected provider yields, asking for the
 * database anew on each get() call. A null DAO throws a NullPointerException at the check below
 * instead of being returned.
 */
package app.data;

import com.telmeno.evreza.data.db.CarDao;
import com.telmeno.evreza.data.db.CarDatabase;

import java.util.Objects;

import javax.inject.Provider;

public final class CarDaoFactory implements Provider<CarDao> {
    public final AppModule module;
    public final Provider<CarDatabase> databaseProvider;

    public CarDaoFactory(AppModule module, Provider<CarDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public CarDao get() {
        AppModule module = this.module;
        CarDatabase carDatabase = this.databaseProvider.get();
        Objects.requireNonNull(module);
        CarDao carDao = carDatabase.carDao();
        Objects.requireNonNull(carDao, "Cannot return null from a non-@Nullable @Provides method");
        return carDao;
    }
}
