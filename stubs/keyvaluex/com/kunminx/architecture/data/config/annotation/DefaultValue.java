/*
 * Stand-in for KeyValueX's DefaultValue annotation: names the default of a config entry; the
 * generated *Impl classes pass the same value to the entry they create.
 */
package com.kunminx.architecture.data.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface DefaultValue {
    boolean booleanValue() default false;

    int intValue() default 0;

    long longValue() default 0;

    float floatValue() default 0;

    String stringValue() default "";
}
