/*
 * Describes one HUD entry: an anchor, a factory for its element, and chainable settings for id,
 * priority, gap, offset, screen policy and an extra visibility predicate. Each setter returns this
 * for chaining. The element is built lazily by element() and reused afterwards. isVisible combines
 * the optional predicate with the element's own visibility.
 */
package com.raltatix.sakura_library.api.client.hud;

import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public final class HudSlot {
    public enum ScreenPolicy {
        WORLD_ONLY,
        CONTAINER,
        ALWAYS
    }

    @Nullable
    private ResourceLocation id;
    private final HudAnchor anchor;
    private final Supplier<HudElement> factory;
    /**
     * Defaults are priority 100, gap 2, offset 0,0 and WORLD_ONLY until a setter changes them.
     */
    private int priority = 100;
    private int gap = 2;
    private int offsetX;
    private int offsetY;
    private ScreenPolicy screenPolicy = ScreenPolicy.WORLD_ONLY;
    @Nullable
    private Predicate<Minecraft> visibleWhen;
    /**
     * Holds the element created by the factory; filled on the first element() call.
     */
    @Nullable
    private HudElement cached;
    public HudSlot(@NotNull HudAnchor anchor, @NotNull Supplier<HudElement> factory) {
        this.anchor = anchor;
        this.factory = factory;
    }

    @NotNull
    public HudSlot bindId(@NotNull ResourceLocation id) {
        this.id = id;
        return this;
    }
    public HudSlot priority(int priority) {
        this.priority = priority;
        return this;
    }
    public HudSlot gap(int gap) {
        this.gap = gap;
        return this;
    }
    public HudSlot offset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }
    public HudSlot screenPolicy(@NotNull ScreenPolicy screenPolicy) {
        this.screenPolicy = screenPolicy;
        return this;
    }
    /**
     * Only ALWAYS or WORLD_ONLY can result from this method; CONTAINER must be set through
     * screenPolicy.
     */
    public HudSlot showWithScreen(boolean showWithScreen) {
        this.screenPolicy = showWithScreen ? ScreenPolicy.ALWAYS : ScreenPolicy.WORLD_ONLY;
        return this;
    }
    public HudSlot visibleWhen(@Nullable Predicate<Minecraft> visibleWhen) {
        this.visibleWhen = visibleWhen;
        return this;
    }
    @Nullable
    public ResourceLocation getId() {
        return id;
    }
    public HudAnchor getAnchor() {
        return anchor;
    }
    public int getPriority() {
        return priority;
    }
    public int getGap() {
        return gap;
    }
    public int getOffsetX() {
        return offsetX;
    }
    public int getOffsetY() {
        return offsetY;
    }
    public ScreenPolicy getScreenPolicy() {
        return screenPolicy;
    }

    @NotNull
    public HudElement element() {
        // The factory runs once and its result is kept. If it returns null, it runs again on the
        // next call.
        if (cached == null) {
            cached = factory.get();
        }
        return cached;
    }
    /**
     * The predicate is tested first. When it returns false, the result is false without the
     * element being created; otherwise the element is built if needed and its own isVisible
     * decides.
     */
    public boolean isVisible(@NotNull Minecraft minecraft) {
        if (visibleWhen != null && !visibleWhen.test(minecraft)) {
            return false;
        }
        return element().isVisible();
    }
}
