package ellador;

import androidx.annotation.NonNull;

/**
 * Specifies the behavior of the annotation with regard to compilation and (optional) preservation
 * in binary files and at run time via reflection.
 */
public enum AnnotationRetention {

    /**
     * Annotations with this retention policy are only available at the compile time.
     */
    SOURCE,

    /**
     * Annotations with this retention policy are included in the class files
     * but not visible at the runtime via reflection.
     */
    BINARY,

    /**
     * Annotations with this retention policy are included in the class files
     * and visible at the runtime via reflection.
     */
    RUNTIME;

    /**
     * Built once from values() during class initialization, so getEntries returns this same
     * instance on every call instead of a fresh array.
     */
    private static final kotlin.enums.a_2<AnnotationRetention> entries = kotlin.enums.c_2.c(values());

    @NonNull
    public static kotlin.enums.a_2<AnnotationRetention> getEntries() {
        return entries;
    }

}
