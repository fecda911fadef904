package app.data;

import com.telmeno.evreza.data.db.AuthJwtCertDao;
import com.telmeno.evreza.data.db.AuthJwtKeyDatabase;

import java.util.Objects;

public final class AuthJwtCertDaoFactory implements r.a.a {
    public final AppModule module;
    public final r.a.a<AuthJwtKeyDatabase> databaseProvider;

    public AuthJwtCertDaoFactory(AppModule module, r.a.a<AuthJwtKeyDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public AuthJwtCertDao get() {
        AppModule module = this.module;
        AuthJwtKeyDatabase authJwtKeyDatabase = this.databaseProvider.get();
        // The module is only null-checked here.
        Objects.requireNonNull(module);
        AuthJwtCertDao authJwtCertDao = authJwtKeyDatabase.authJwtKeyDao();
        // A null DAO fails here, when it is provided, rather than later in a caller.
        Objects.requireNonNull(authJwtCertDao, "Cannot return null from a non-@Nullable @Provides method");
        return authJwtCertDao;
    }
}
