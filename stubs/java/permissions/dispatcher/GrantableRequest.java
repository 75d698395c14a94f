// Stand-in for PermissionsDispatcher's permissions.dispatcher.GrantableRequest: a PermissionRequest
// that can also run the guarded action once the permission is held.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    /** Runs the action that needed the permission. */
    void grant();
}
