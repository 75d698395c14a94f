// Stand-in for PermissionsDispatcher's permissions.dispatcher.PermissionRequest (library not served
// by Maven Central): the callback handed to an @OnShowRationale method.
package permissions.dispatcher;

public interface PermissionRequest {
    /** Goes on with the permission request (asks the system). */
    void proceed();

    /** Abandons the permission request. */
    void cancel();
}
