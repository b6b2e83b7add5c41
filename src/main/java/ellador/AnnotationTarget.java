package ellador;

import androidx.annotation.NonNull;

import kotlin.i1_2;

/**
 * Possible targets for annotations.
 */
public enum AnnotationTarget {

    /**
     * Class, interface (including annotation class), enum, object, annotation class.
     */
    CLASS,

    /**
     * Annotation class only.
     */
    ANNOTATION_CLASS,

    /**
     * Generic type parameter.
     */
    TYPE_PARAMETER,

    /**
     * Property.
     */
    PROPERTY,

    /**
     * Field, including property's backing field.
     */
    FIELD,

    /**
     * Local variable.
     */
    LOCAL_VARIABLE,

    /**
     * Value parameter of a function or a constructor.
     */
    VALUE_PARAMETER,

    /**
     * Constructor only (primary or secondary).
     */
    CONSTRUCTOR,

    /**
     * Function (constructors are not included).
     */
    FUNCTION,

    /**
     * Property getter only.
     */
    PROPERTY_GETTER,

    /**
     * Property setter only.
     */
    PROPERTY_SETTER,

    /**
     * Type usage.
     */
    TYPE,

    /**
     * Any expression.
     */
    EXPRESSION,

    /**
     * File.
     */
    FILE,

    /**
     * Type alias.
     */
    @i1_2(
            version = "1.1"
    )
    TYPEALIAS;

    /**
     * Built once during class initialization, in declaration order, and shared by every getEntries
     * call. Adding new targets after TYPEALIAS keeps the ordinals of existing constants unchanged.
     */
    private static final kotlin.enums.a_2<AnnotationTarget> entries = kotlin.enums.c_2.c(values());

    @NonNull
    public static kotlin.enums.a_2<AnnotationTarget> getEntries() {
        return entries;
    }

}
