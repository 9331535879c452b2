package com.raltatix.sakura_library.util.time;

import org.joml.Vector2i;
import org.joml.Vector4f;

/**
 * Millisecond clocks advanced by ClientProxy's ticker, and the animation values derived from
 * them.
 */
public class TimeContext {

    public static class Client {
        /**
         * Every millisecond since the ticker started, time stop or not.
         */
        public static volatile long count = 0L;
        /**
         * Milliseconds seeded from GLFW time; held while time is stopped in this dimension or the
         * game is paused.
         */
        public static volatile long timeStopGLFW = 0L;

        /**
         * Position inside the current 50 ms game tick, 0 to below 1; keeps running during a time
         * stop.
         */
        public static float alwaysPartial() {
            return (count % 50L) / 50.0F;
        }

        /**
         * Shader time in seconds; it stops with the time stop.
         */
        public static float currentSeconds() {
            return timeStopGLFW / 1000.0F;
        }

        /**
         * Angle in degrees, one full turn every 18 seconds of the stoppable clock.
         */
        public static float getCommonDegrees() {
            return (timeStopGLFW % 18000L) / 50.0F;
        }

        /**
         * Tooltip border colours as ARGB: x for the top edge, y for the bottom edge, half a hue
         * cycle apart.
         */
        public static Vector2i getBorderColor() {
            return new Vector2i(toArgb(Both.rainbow(timeStopGLFW, 4000.0F, 0.6F, 1.0F)), toArgb(Both.rainbow(timeStopGLFW + 2000L, 4000.0F, 0.6F, 1.0F)));
        }

        private static int toArgb(Vector4f color) {
            return (int) (color.w * 255) << 24 | (int) (color.x * 255) << 16 | (int) (color.y * 255) << 8 | (int) (color.z * 255);
        }
    }

    public static class Both {
        /**
         * Milliseconds that do not pass while time is stopped in this dimension.
         */
        public static volatile long timeStopModifyMillis = 0L;

        /**
         * Opaque rainbow colour (r, g, b, a in 0..1) whose hue goes round once every periodMillis
         * of timeStopModifyMillis; saturation and brightness above 1 count as 1.
         */
        public static Vector4f rainbowV4(float periodMillis, float saturation, float brightness) {
            return rainbow(timeStopModifyMillis, periodMillis, saturation, brightness);
        }

        private static Vector4f rainbow(long millis, float periodMillis, float saturation, float brightness) {
            float hue = (millis % (long) periodMillis) / periodMillis;
            int rgb = java.awt.Color.HSBtoRGB(hue, Math.min(1.0F, saturation), Math.min(1.0F, brightness));
            return new Vector4f((rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F, 1.0F);
        }
    }
}
