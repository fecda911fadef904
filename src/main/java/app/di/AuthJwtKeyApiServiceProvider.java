package app.di;

import app.pki.LogAdapter;
import app.auth.jwt.TokenApi;

import java.util.Objects;

import s.o.c.i;

/**
 * Builds a new TokenApi service with its own client on every call. Because the base URL is only a
 * placeholder, each request must carry a full URL.
 */
public final class AuthJwtKeyApiServiceProvider implements r.a.a {
  public final AppModuleState module;

  public AuthJwtKeyApiServiceProvider(AppModuleState module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    v.z_2.b_2 builder = new v.z_2.b_2();
    v.n0.a loggingInterceptor = new v.n0.a(LogAdapter.INSTANCE::log);
    loggingInterceptor.c = v.n0.a.a_2.BODY;
    // The interceptor goes onto the builder before the client is built from it, so every request
    // from this service passes through it.
    builder.a(loggingInterceptor);
    v.z_2 client = new v.z_2(builder);
    z.b0.b_2 retrofit = new z.b0.b_2();
    z.g0.a.g factory = z.g0.a.g.b();
    // One converter factory and one call adapter are registered, so TokenApi methods must use
    // types these support.
    retrofit.e.add(factory);
    z.h0.a.a adapter = z.h0.a.a.c();
    retrofit.d.add(adapter);
    // Placeholder base URL; requests use full URLs
    retrofit.a("https://noBaseUrl.com/");
    retrofit.c(client);
    Object create = retrofit.b().b(TokenApi.class);
    i.d(create, "retrofit.create(AuthJwtKeyApiService::class.java)");
    return (TokenApi) create;
  }
}
