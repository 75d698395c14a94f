// Stand-in for PermissionsDispatcher's permissions.dispatcher.RuntimePermissions annotation: marks a
// class whose methods carry the permission annotations. No code is generated from it here; the app
// holds its own dispatcher classes.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
