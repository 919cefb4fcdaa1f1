// Stand-in for permissions.dispatcher.RuntimePermissions of PermissionsDispatcher (support-library line).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity or fragment whose permission-guarded methods go through its
 * *PermissionsDispatcher class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
