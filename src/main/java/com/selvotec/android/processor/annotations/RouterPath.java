/*
 * Marks a class for routing under a path, with a title defaulting to a fixed placeholder; kept
 * only in source.
 */
package com.selvotec.android.processor.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface RouterPath {
    String path();
    String title() default "undefinded";
}
