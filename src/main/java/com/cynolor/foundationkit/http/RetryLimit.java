package com.cynolor.foundationkit.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the limit can be read reflectively from the annotated method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface RetryLimit {

	/**
	 * Specifies how often a request should be retried before failing.
	 *
	 * Defaults to 2.
	 */
	int max() default 2;

}
