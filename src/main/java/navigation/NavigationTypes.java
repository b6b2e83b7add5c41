/*
 * Groups navigation constants: a key name and three integer type values, inside a source-retained
 * annotation type.
 */
package navigation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NavigationTypes {

    /**
     * Navigation type values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface NavigationType {
        String NAVIGATION_KEY = "navigation_type";
        int TYPE_DEFAULT = 0;
        int TYPE_ALTERNATE = 1;
        int TYPE_OTHER = 2;
    }

}
