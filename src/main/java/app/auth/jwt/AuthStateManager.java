/*
 * Keeps one b_2 state object shared by its callers, backed by a serialized string in CarPrefs.
 * getAuthState returns the cached object when it already holds an access token; otherwise it reads
 * and deserializes the stored string under the lock. saveAuthState writes the serialized form
 * under the same lock and then replaces the cached object. updateAuthState takes the current
 * object from getAuthState, changes it in place with a token response or an error, and then saves
 * it.
 */
package app.auth.jwt;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import app.auth.AuthConfig;
import app.prefs.CarPrefs;
import app.ui.StringUtils;
import t.a.a.b_2;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.TokenResponse;
import kotlin.jvm.internal.Intrinsics;
import net.openid.appauth.internal.Logger;

public final class AuthStateManager {
   /**
    * Holds the serialized state string; in this class it is only read or written while lock is
    * held.
    */
   public final CarPrefs preferences;

   /**
    * Guards only the preference read and write; the atomic reference is changed after the lock is
    * released.
    */
   public final ReentrantLock lock;

   /**
    * Stays null until the first getAuthState or saveAuthState call; after that it is never set
    * back to null.
    */
   public final AtomicReference<b_2> currentAuthState;
   /**
    * Not read in this class; performTokenRefresh reads its clientSecret.
    */
   public final AuthConfig oAuthConfig;


   /**
    * Returns the cached state without locking only if it has an access token; otherwise reloads it
    * from preferences.
    */
   public final b_2 getAuthState() {
      if (this.currentAuthState.get() != null) {
         Object current = this.currentAuthState.get();
         Intrinsics.checkNotNullExpressionValue(current, "mCurrentAuthState.get()");
         if (((b_2)current).getAccessToken() != null) {
            current = this.currentAuthState.get();
            Intrinsics.checkNotNullExpressionValue(current, "mCurrentAuthState.get()");
            return (b_2)current;
         }
      }

      this.lock.lock();
      b_2 authState;
      try
        {
         String currentState = this.preferences.getAuthState();
         if (currentState != null) {
            // If deserialization fails for any reason, the result is a fresh empty b_2 and no
            // exception is passed on.
            try {
               authState = b_2.jsonDeserialize(currentState);
               Intrinsics.checkNotNullExpressionValue(authState, "AuthState.jsonDeserialize(currentState)");

            } catch (Exception e) {
               authState = new b_2();
            }
         }
          else {
            authState = new b_2();
         }

      } finally {
         this.lock.unlock();
      }

      // This only succeeds while nothing is cached. If an object is already cached (for example
      // one with no access token, or one stored by another thread meanwhile), the copy just read
      // is dropped and the cached instance is returned, so all callers share one object.
      if (!this.currentAuthState.compareAndSet(null, authState)) {
         Object fromAtomic = this.currentAuthState.get();
         Intrinsics.checkNotNullExpressionValue(fromAtomic, "mCurrentAuthState.get()");
         authState = (b_2)fromAtomic;
      }

      return authState;
   }

    /**
     * Stores the given state in the preferences and makes it the current one.
     * @param state the new auth state
     * @return the same state
     */
    public final b_2 saveAuthState(b_2 state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.lock.lock();
        try {
            CarPrefs prefs = this.preferences;
            String serialized = state.jsonSerializeString();
            Intrinsics.checkNotNullExpressionValue(serialized, "state.jsonSerializeString()");
            prefs.setAuthState(serialized);
        } finally {
            this.lock.unlock();
        }

        // This is an unconditional set rather than compareAndSet, so a saved state always replaces
        // whatever getAuthState cached.
        this.currentAuthState.set(state);
        return state;
    }

   /**
    * Changes the shared instance returned by getAuthState directly, so other holders of that
    * object see the changes even before it is saved.
    */
   public final b_2 updateAuthState(TokenResponse tokenResponse, AuthorizationException authException) {
      b_2 authState = this.getAuthState();

      // The XOR is true only when exactly one argument is non-null; both null or both set fail the
      // check.
      StringUtils.checkArgument(tokenResponse != null ^ authException != null, "exactly one of tokenResponse or authException should be non-null");
       AuthorizationException previousError = authState.authorizationException;
      // The earlier error is cleared before the new result is applied. After an error that is not
      // a token error, the state is therefore left with no error at all.
      if (previousError != null) {
          Logger.warn("AuthState.update should not be called in an error state (%s), call updatewith the result of the fresh authorization response first",previousError);
         authState.authorizationException = null;
      }

      if (authException != null) {
          // Only exceptions with type == 2 are kept; other ones leave the fields as they were, though
          // the state is still saved.
          if (authException.type == AuthorizationException.TYPE_OAUTH_TOKEN_ERROR) {
            authState.authorizationException = authException;
         }
      } else {
         authState.lastTokenResponse = tokenResponse;
          String value = tokenResponse.scope;
         // The scope and refresh token are replaced only when the response carries them. A refresh
         // response without a new refresh token keeps the old one.
         if (value != null) {
            authState.scope = value;
         }

          String refreshToken = tokenResponse.refreshToken;
         if (refreshToken != null) {
            authState.refreshToken = refreshToken;
         }
      }

      // The state is saved on both paths, including an error that was not kept.
      this.saveAuthState(authState);
      return authState;
   }

   public AuthStateManager(CarPrefs pakPreferences, AuthConfig oAuthConfig) {
       Intrinsics.checkNotNullParameter(pakPreferences, "pakPreferences");
       Intrinsics.checkNotNullParameter(oAuthConfig, "oAuthConfig");

       this.preferences = pakPreferences;
      this.oAuthConfig = oAuthConfig;
      this.lock = new ReentrantLock();
      this.currentAuthState = new AtomicReference<>();
   }
}
