package retention;

import ellador.AnnotationRetention;
import ellador.AnnotationTarget;
import ellador.RetentionMeta;
import ellador.TargetMeta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation is included to .class file but not visible at runtime.
 */
@Retention(RetentionPolicy.CLASS)
@RetentionMeta(AnnotationRetention.BINARY)
@TargetMeta(allowedTargets = AnnotationTarget.CLASS)
@Target(ElementType.TYPE)
public @interface BinaryClassMarker {
}
