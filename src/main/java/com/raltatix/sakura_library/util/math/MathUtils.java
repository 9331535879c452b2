/*
 * Thin wrappers over Math.sin and Math.cos that take radians; the float overload narrows
 * Math.sin's double result.
 */
package com.raltatix.sakura_library.util.math;

/**
 * Trigonometry in radians.
 */
public class MathUtils {
    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    public static double sin(double radians) {
        return Math.sin(radians);
    }

    public static double cos(double radians) {
        return Math.cos(radians);
    }
}
