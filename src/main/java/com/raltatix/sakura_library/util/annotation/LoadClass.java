/*
 * Runtime-retained marker annotation allowed only on types, so reflection on a loaded class can
 * read it.
 */
package com.raltatix.sakura_library.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LoadClass {
}
