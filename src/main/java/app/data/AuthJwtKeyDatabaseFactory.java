/*
 * Builds a new Room database over the file auth_jwt_cert.db on every get() call, using the
 * Application from the injected provider.
 */
package app.data;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.telmeno.evreza.data.db.AuthJwtKeyDatabase;

import java.util.Objects;

import javax.inject.Provider;

public final class AuthJwtKeyDatabaseFactory implements Provider<AuthJwtKeyDatabase> {
    public final AppModule module;
    public final Provider<Application> applicationProvider;

    public AuthJwtKeyDatabaseFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public AuthJwtKeyDatabase get() {
        AppModule module = this.module;
        Application application = this.applicationProvider.get();
        Objects.requireNonNull(module);
        RoomDatabase.Builder<AuthJwtKeyDatabase> builder = Room.databaseBuilder(application, AuthJwtKeyDatabase.class, "auth_jwt_cert.db");
        // No migrations are registered, so a schema version change makes Room drop and recreate
        // the tables, and the stored keys are lost.
        builder.fallbackToDestructiveMigration();
        // Lets queries run on the main thread without Room throwing.
        builder.allowMainThreadQueries();
        return builder.build();
    }
}
