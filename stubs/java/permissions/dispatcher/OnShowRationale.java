// Stand-in for PermissionsDispatcher's permissions.dispatcher.OnShowRationale annotation.
// Marks the method that explains why the permissions are needed; it receives a PermissionRequest.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
