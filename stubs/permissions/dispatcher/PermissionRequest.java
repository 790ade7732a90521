// Stand-in for PermissionsDispatcher's request callback (com.github.hotchemi:permissionsdispatcher, not served by
// any registry here): permissions.dispatcher.PermissionRequest, handed to a rationale so it can go on with the
// request. The app never calls cancel(); it is a default no-op so that callbacks which leave it out still compile.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    default void cancel() {
    }
}
