/*
 * Runtime-retained annotation for methods only, carrying a byte value that defaults to 2 when
 * omitted.
 */
package net.tordelia.moonclient.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface EventTarget {

    byte value() default 2;
}
