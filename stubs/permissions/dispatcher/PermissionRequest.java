// Stand-in for permissions.dispatcher.PermissionRequest of PermissionsDispatcher (support-library line).
package permissions.dispatcher;

/**
 * A pending permission request, handed to a rationale dialog: proceed asks the system for the
 * permissions, cancel gives up.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
