/*
 * Marks a field to be filled from the URL query parameter and Intent extra of the given name; kept
 * only in source.
 */
package com.selvotec.android.processor.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface RouterParam {
    String name();
}
