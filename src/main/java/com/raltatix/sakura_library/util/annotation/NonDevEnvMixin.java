/*
 * Memberless marker annotation, recorded in class files but not retained for runtime reflection.
 */
package com.raltatix.sakura_library.util.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonDevEnvMixin {
}
