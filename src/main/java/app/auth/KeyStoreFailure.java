/*
 * Throwable subclass that only carries a message; it adds no behavior.
 */
package app.auth;

public final class KeyStoreFailure extends Throwable {
    public KeyStoreFailure(String message) {
        super(message);
    }
}
