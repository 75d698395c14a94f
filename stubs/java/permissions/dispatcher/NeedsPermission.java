// Stand-in for PermissionsDispatcher's permissions.dispatcher.NeedsPermission annotation.
// Marks the method that needs the given permissions.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    /**
     * Lacks the library's maxSdkVersion element.
     */
    String[] value();
}
