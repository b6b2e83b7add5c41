package retention;

import ellador.AnnotationRetention;
import ellador.AnnotationTarget;
import ellador.RetentionMeta;
import ellador.TargetMeta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source-only marker for type usages.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({})
@RetentionMeta(value = AnnotationRetention.SOURCE)
@TargetMeta(allowedTargets = AnnotationTarget.TYPE)
public @interface SourceTypeMarker {
}
