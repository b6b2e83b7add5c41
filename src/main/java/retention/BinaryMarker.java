package retention;

import ellador.AnnotationRetention;
import ellador.AnnotationTarget;
import ellador.RetentionMeta;
import ellador.TargetMeta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binary-retained marker for type usages.
 */
@Retention(RetentionPolicy.CLASS)
@Target({})
@RetentionMeta(AnnotationRetention.BINARY)
@TargetMeta(allowedTargets = AnnotationTarget.TYPE)
public @interface BinaryMarker {
}
