// Stand-in for net.openid.appauth.CodeVerifierUtil of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import net.openid.appauth.CodeVerifierUtil;

public final class k {
    private k() {
    }

    public static void a(String codeVerifier) {
        CodeVerifierUtil.checkCodeVerifier(codeVerifier);
    }
}
