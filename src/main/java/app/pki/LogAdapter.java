/*
 * Forwards each HTTP logging line to Timber at debug level under the API tag.
 */
package app.pki;

import timber.log.Timber;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LogAdapter
        implements HttpLoggingInterceptor.Logger {
    public static final LogAdapter INSTANCE = new LogAdapter();

    @Override
    public final void log(String message) {
        Timber.tag("API").d(message);
    }
}
