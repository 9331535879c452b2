/*
 * An immutable record holding the beam renderer's style. The factories start from fixed defaults:
 * colors 0x60F00FFF to 0x00FF00FF, 8 layers, rainbow off, speed 0.08, alpha multiplier 1 and size
 * 4. Each with* method returns a new record with one or two fields replaced and leaves the
 * receiver unchanged, so calls can be chained, as in of(a, b).withSize(6f).withAlphaMul(0.5f).
 */
package com.raltatix.sakura_library.api.item;

/**
 * 飞龙光线渲染器的样式参数。
 *
 * <p>字段含义：
 * <ul>
 *   <li>{@link #startColor} / {@link #endColor} —— 渐变起止色（ARGB）。</li>
 *   <li>{@link #pillarCount} —— 光棱（平面）层数。</li>
 *   <li>{@link #rainbow} —— 是否开启彩虹循环。</li>
 *   <li>{@link #rainbowSpeed} —— 彩虹循环速度。</li>
 *   <li>{@link #alphaMul} —— 透明度倍率，1 为原始强度。</li>
 *   <li>{@link #size} —— 光束尺寸。</li>
 * </ul>
 *
 * <p>可从 {@link #DEFAULT}、{@link #of(int, int)} 或 {@link #rainbow(int)} 出发，再用 with* 调整。
 */
public record DragonLightStyle(int startColor, int endColor, int pillarCount, boolean rainbow, float rainbowSpeed, float alphaMul, float size) {

    /** 默认样式：八层，关闭彩虹。 */
    public static final DragonLightStyle DEFAULT = new DragonLightStyle(
            0x60F00FFF, 0x00FF00FF, 8, false, 0.08f, 1f, 4f);

    /** 最轻量入口：给定起止色，其余字段保持默认。 */
    public static DragonLightStyle of(int startColor, int endColor) {
        // The literals repeat DEFAULT's values rather than reading DEFAULT's fields, so a change
        // to DEFAULT does not carry over here.
        return new DragonLightStyle(startColor, endColor, 8, false, 0.08f, 1f, 4f);
    }

    /** 彩虹循环入口，走默认速度 0.08。 */
    public static DragonLightStyle rainbow(int pillarCount) {
        // This keeps DEFAULT's colors and only turns the rainbow flag on. For example, rainbow(12)
        // gives 12 layers, speed 0.08, alpha 1 and size 4.
        return new DragonLightStyle(0x60F00FFF, 0x00FF00FF, pillarCount, true, 0.08f, 1f, 4f);
    }

    /** 彩虹循环入口，可同时调整速度与透明度。 */
    public static DragonLightStyle rainbow(int pillarCount, float rainbowSpeed, float alphaMul) {
        return new DragonLightStyle(0x60F00FFF, 0x00FF00FF, pillarCount, true, rainbowSpeed, alphaMul, 4f);
    }

    /** 彩虹循环入口，可指定平面层数与尺寸，速度保持默认。 */
    public static DragonLightStyle rainbow3D(int planeCount, float size) {
        // This differs from rainbow(int) only in that size is set by the caller. planeCount is
        // stored as pillarCount.
        return new DragonLightStyle(0x60F00FFF, 0x00FF00FF, planeCount, true, 0.08f, 1f, size);
    }

    /** 返回一个改了层数的副本。 */
    public DragonLightStyle withPillarCount(int count) {
        return new DragonLightStyle(startColor, endColor, count, rainbow, rainbowSpeed, alphaMul, size);
    }

    /** 返回一个改了彩虹开关与速度的副本。 */
    public DragonLightStyle withRainbow(boolean enabled, float speed) {
        // Calling withRainbow(false, s) still stores s as the speed, so a later re-enable through
        // the constructor sees it.
        return new DragonLightStyle(startColor, endColor, pillarCount, enabled, speed, alphaMul, size);
    }

    /** 返回一个改了起止色的副本。 */
    public DragonLightStyle withColors(int start, int end) {
        return new DragonLightStyle(start, end, pillarCount, rainbow, rainbowSpeed, alphaMul, size);
    }

    /** 返回一个改了透明度倍率的副本。 */
    public DragonLightStyle withAlphaMul(float alphaMul) {
        return new DragonLightStyle(startColor, endColor, pillarCount, rainbow, rainbowSpeed, alphaMul, size);
    }

    /** 返回一个改了尺寸的副本。 */
    public DragonLightStyle withSize(float size) {
        return new DragonLightStyle(startColor, endColor, pillarCount, rainbow, rainbowSpeed, alphaMul, size);
    }
}
