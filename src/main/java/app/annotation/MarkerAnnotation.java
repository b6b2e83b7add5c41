/*
 * Declares a marker annotation that lists other annotation classes. The ellador target list also
 * allows properties, getters, setters, files and type aliases, but the Java @Target admits only
 * types, methods, parameters, constructors and local variables. Both retention settings keep it in
 * class files only.
 */
package app.annotation;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ellador.AnnotationRetention;
import ellador.AnnotationTarget;
import ellador.RetentionAnnotation;
import ellador.TargetAnnotation;

@RetentionAnnotation(AnnotationRetention.BINARY)
@TargetAnnotation(allowedTargets = {
        AnnotationTarget.CLASS, AnnotationTarget.PROPERTY,
        AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.FILE, AnnotationTarget.TYPEALIAS
})
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER, ElementType.CONSTRUCTOR,
        ElementType.LOCAL_VARIABLE})
public @interface MarkerAnnotation {
    // Required, since it has no default, so every use must name at least an empty array of
    // annotation classes.
    Class<? extends Annotation>[] markerClass();
}
