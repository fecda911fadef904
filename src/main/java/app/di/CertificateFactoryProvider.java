/*
 * Provides a new X.509 certificate factory on each get() call.
 */
package app.di;

import java.security.cert.CertificateFactory;
import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class CertificateFactoryProvider implements Provider<CertificateFactory> {
  public final AuthModule module;

  public CertificateFactoryProvider(AuthModule module) {
    this.module = module;
  }

  @Override
  public CertificateFactory get() {
    // getInstance throws the checked CertificateException when no security provider supports
    // X.509. The catch passes it on unchanged through rethrow, so get() need not declare it.
    try {
      Objects.requireNonNull(module);

      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      Intrinsics.checkNotNullExpressionValue(certificateFactory, "CertificateFactory.getInstance(\"X.509\")");
      return certificateFactory;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows a checked exception unchanged without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
