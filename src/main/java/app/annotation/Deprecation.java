/*
 * Declares an annotation that can be placed only on other annotation types and carries a severity
 * level. Both the ellador and the Java retention settings keep it in class files, and Java does
 * not keep it at runtime.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ellador.AnnotationRetention;
import ellador.AnnotationTarget;
import ellador.RetentionAnnotation;
import ellador.TargetAnnotation;

@RetentionAnnotation(AnnotationRetention.BINARY)
@TargetAnnotation(allowedTargets = {AnnotationTarget.ANNOTATION_CLASS})
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.ANNOTATION_TYPE})
public @interface Deprecation {
    enum Level {
        WARNING,
        ERROR
    }

    // Defaults to ERROR when the annotated annotation type does not name a level.
    Level level() default Level.ERROR;
}
