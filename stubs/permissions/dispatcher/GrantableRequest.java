// Stand-in for PermissionsDispatcher's grantable request (com.github.hotchemi:permissionsdispatcher, not served by
// any registry here): permissions.dispatcher.GrantableRequest, a PermissionRequest that the permission result
// grants once the user allowed it.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {

    void grant();
}
