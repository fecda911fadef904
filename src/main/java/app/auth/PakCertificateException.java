package app.auth;

/**
 * Extends Throwable, so catch (Exception) blocks do not catch it.
 */
public final class PakCertificateException extends Throwable{
    public PakCertificateException(String errMsg) {
        super(errMsg);
    }
}
