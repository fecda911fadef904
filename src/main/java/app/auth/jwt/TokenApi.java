/*
 * Retrofit GET to a full URL given by the caller, returning the raw body as a Single.
 */
package app.auth.jwt;

import io.reactivex.Single;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface TokenApi {
   @GET
   Single<ResponseBody> requestToken(@Url String url);
}
