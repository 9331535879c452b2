// Stand-in for the game's net.minecraft.util.Mth (written for this project; not the game's code).
package net.minecraft.util;

public class Mth {
    private Mth() { }

    /** clamp(float) */
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    /** clamp(int) */
    public static int m_14045_(int value, int min, int max) { return value < min ? min : Math.min(value, max); }
    /** floor(double) */
    public static int m_14107_(double value) { return (int) Math.floor(value); }
    /** abs(float) */
    public static float m_14154_(float value) { return Math.abs(value); }
    /** square(double) */
    public static double m_144952_(double value) { return value * value; }
    /** atan2(y, x) */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    /** lerp(double) */
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }
    /** lerp(float) */
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }

    /** wrapDegrees(float): into [-180, 180) */
    public static float m_14177_(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /** rotLerp: lerp along the shorter way round */
    public static float m_14189_(float delta, float start, float end) { return start + delta * m_14177_(end - start); }

    /** getSeed(x, y, z): a position hash */
    public static long m_14130_(int x, int y, int z) {
        long h = x * 0x9E3779B97F4A7C15L + y * 0xC2B2AE3D27D4EB4FL + z * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 31);
    }
}
