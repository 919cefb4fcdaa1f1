// Stand-in for permissions.dispatcher.OnShowRationale of PermissionsDispatcher (support-library line).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that explains why the listed permissions are asked for, before asking again. The *PermissionsDispatcher class beside the annotated class does the work.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
