/*
 * Class-retained annotation holding one string, which defaults to sakura_library when omitted.
 */
package com.raltatix.sakura_library.util.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ModDependsMixin {
    String value() default "sakura_library";
}
