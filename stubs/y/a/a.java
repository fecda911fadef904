// Stand-in for permissions.dispatcher.PermissionRequest of PermissionsDispatcher 4.8.0, under the shortened name that this code uses.
package y.a;

import permissions.dispatcher.PermissionRequest;

/** The app implements only {@link #a()} (proceed); cancel does nothing unless overridden. */
public interface a extends PermissionRequest {
    void a();

    @Override
    default void proceed() {
        a();
    }

    @Override
    default void cancel() {
    }
}
