/*
 * Builds a Retrofit implementation of TokenApi on a new OkHttp client that logs full request and
 * response bodies through LogAdapter. Methods can return RxJava 2 types, and JSON is converted
 * with Gson. Each get() call creates a new client and a new Retrofit instance, so nothing is
 * shared between calls.
 */
package app.di;

import app.pki.LogAdapter;
import app.auth.jwt.TokenApi;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class TokenApiProvider implements Provider<TokenApi> {
  public final AuthModule module;

  public TokenApiProvider(AuthModule module) {
    this.module = module;
  }

  @Override
  public TokenApi get() {
    Objects.requireNonNull(module);
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(LogAdapter.INSTANCE);
    // Level BODY logs headers and the complete bodies of every request and response.
    loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
    builder.addInterceptor(loggingInterceptor);
    OkHttpClient client = builder.build();
    Retrofit.Builder retrofit = new Retrofit.Builder();
    // The adapter lets TokenApi methods return RxJava 2 types instead of Retrofit Call objects.
    RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
    retrofit.addCallAdapterFactory(callAdapterFactory);
    GsonConverterFactory converterFactory = GsonConverterFactory.create();
    retrofit.addConverterFactory(converterFactory);
    // Placeholder base URL; requests use full URLs
    retrofit.baseUrl("https://noBaseUrl.com/");
    retrofit.client(client);
    TokenApi create = retrofit.build().create(TokenApi.class);
    Intrinsics.checkNotNullExpressionValue(create, "retrofit.create(AuthJwtKeyApiService::class.java)");
    return create;
  }
}
