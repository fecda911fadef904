// Stand-in for net.openid.appauth.connectivity.ConnectionBuilder of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a.v;

import net.openid.appauth.connectivity.ConnectionBuilder;

public interface a extends ConnectionBuilder {
}
