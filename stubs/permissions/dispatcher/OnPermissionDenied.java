// Stand-in for permissions.dispatcher.OnPermissionDenied of PermissionsDispatcher (support-library line).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that runs when the user denies the listed permissions. The *PermissionsDispatcher class beside the annotated class does the work.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {
    String[] value();
}
