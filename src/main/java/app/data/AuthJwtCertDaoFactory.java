/*
 * Supplies the JWT certificate DAO by asking the database provider for a database on each get()
 * call and returning that database's DAO. Whether the same database comes back each time is up to
 * the injected provider.
 */
package app.data;

import com.telmeno.evreza.data.db.AuthJwtCertDao;
import com.telmeno.evreza.data.db.AuthJwtKeyDatabase;

import java.util.Objects;

import javax.inject.Provider;

public final class AuthJwtCertDaoFactory implements Provider<AuthJwtCertDao> {
    public final AppModule module;
    public final Provider<AuthJwtKeyDatabase> databaseProvider;

    public AuthJwtCertDaoFactory(AppModule module, Provider<AuthJwtKeyDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public AuthJwtCertDao get() {
        AppModule module = this.module;
        AuthJwtKeyDatabase authJwtKeyDatabase = this.databaseProvider.get();
        Objects.requireNonNull(module);
        AuthJwtCertDao authJwtCertDao = authJwtKeyDatabase.authJwtCertDao();
        // A null DAO fails here with a NullPointerException instead of reaching callers.
        Objects.requireNonNull(authJwtCertDao, "Cannot return null from a non-@Nullable @Provides method");
        return authJwtCertDao;
    }
}
