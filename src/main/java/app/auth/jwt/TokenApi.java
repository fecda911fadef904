package app.auth.jwt;

import q.a.l;
import v.j0;

import z.i0.f;
import z.i0.y_2;

/**
 * Takes the url as a plain String argument and nothing else.
 */
public interface TokenApi {
   @f
   io.reactivex.Single<j0> requestToken(@y_2 String url);
}
