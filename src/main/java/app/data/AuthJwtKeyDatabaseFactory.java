package app.data;

import android.app.Application;

import com.telmeno.evreza.data.db.AuthJwtKeyDatabase;

import java.util.Objects;

public final class AuthJwtKeyDatabaseFactory implements r.a.a {
    public final AppModule module;
    public final r.a.a<Application> applicationProvider;

    public AuthJwtKeyDatabaseFactory(AppModule module, r.a.a<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public AuthJwtKeyDatabase get() {
        AppModule module = this.module;
        Application application = this.applicationProvider.get();
        Objects.requireNonNull(module);
        // This database uses a file separate from cars.db, and no migrations are registered for
        // it.
        o.t.i.a builder = o.i.b.d.n(application, AuthJwtKeyDatabase.class, "auth_jwt_cert.db");
        builder.h = false;
        builder.i_3 = true;
        builder.g = true;
        // Each call builds a new database instance.
        o.t.i database = builder.a();
        return (AuthJwtKeyDatabase) database;
    }
}
