// Stand-in for net.openid.appauth.ClientSecretBasic of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import net.openid.appauth.ClientSecretBasic;

public final class j extends ClientSecretBasic {
    public j(String clientSecret) {
        super(clientSecret);
    }
}
