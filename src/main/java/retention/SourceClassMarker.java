package retention;

import ellador.AnnotationRetention;
import ellador.AnnotationTarget;
import ellador.MustBeDocumentedMeta;
import ellador.RetentionMeta;
import ellador.TargetMeta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source-only marker, see also {@link SourcePropertyMarker}.
 * <p>
 * Applicable for both classes and properties.
 */
@Target(ElementType.TYPE)
@MustBeDocumentedMeta
@Retention(RetentionPolicy.SOURCE)
@RetentionMeta(value = AnnotationRetention.SOURCE)
@TargetMeta(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.PROPERTY})
public @interface SourceClassMarker {
}
