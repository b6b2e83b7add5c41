package retention;

import ellador.AnnotationRetention;
import ellador.AnnotationTarget;
import ellador.RetentionMeta;
import ellador.TargetMeta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source-only marker for properties.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({})
@RetentionMeta(AnnotationRetention.SOURCE)
@TargetMeta(allowedTargets = AnnotationTarget.PROPERTY)
public @interface SourcePropertyMarker {
}
