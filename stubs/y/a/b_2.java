// Stand-in for permissions.dispatcher.PermissionUtils of PermissionsDispatcher 4.8.0, under the shortened name that this code uses.
package y.a;

import android.content.Context;

import androidx.fragment.app.Fragment;

import permissions.dispatcher.PermissionUtils;

public final class b_2 {
    private b_2() {
    }

    public static boolean a(Context context, String... permissions) {
        return PermissionUtils.hasSelfPermissions(context, permissions);
    }

    public static boolean b(Fragment fragment, String... permissions) {
        return PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions);
    }

    public static boolean c(int... grantResults) {
        return PermissionUtils.verifyPermissions(grantResults);
    }
}
