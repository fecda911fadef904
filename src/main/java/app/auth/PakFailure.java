/*
 * Throwable subclass that only carries a message; it adds no behavior.
 */
package app.auth;

public final class PakFailure extends Throwable {
    public PakFailure(String errMsg) {
        super(errMsg);
    }
}
