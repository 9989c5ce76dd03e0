/*
 * Method annotation kept at runtime so reflection can read it, carrying a retry limit whose max
 * defaults to 2.
 */
package com.cynolor.foundationkit.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Retry {
    public int max() default 2;
}
