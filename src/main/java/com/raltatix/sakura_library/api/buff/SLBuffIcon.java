/*
 * Immutable icon for a buff, drawn either from an item stack supplier or from a region of a
 * texture sheet. The static factories are the only way to build one: the item form fills texture
 * fields with null and default sizes, and the texture form keeps the sheet size at least 1. Kind
 * tells readers which of the two payloads is set.
 */
package com.raltatix.sakura_library.api.buff;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public final class SLBuffIcon {

    private final Kind kind;
    @Nullable
    private final Supplier<ItemStack> item;
    @Nullable
    private final ResourceLocation texture;
    private final int u;
    private final int v;
    private final int width;
    private final int height;
    private final int sheetWidth;
    private final int sheetHeight;

    private SLBuffIcon(Kind kind, @Nullable Supplier<ItemStack> item, @Nullable ResourceLocation texture,
                       int u, int v, int width, int height, int sheetWidth, int sheetHeight) {
        this.kind = kind;
        this.item = item;
        this.texture = texture;
        this.u = u;
        this.v = v;
        this.width = width;
        this.height = height;
        this.sheetWidth = sheetWidth;
        this.sheetHeight = sheetHeight;
    }

    public static SLBuffIcon ofItem(@NotNull Supplier<ItemStack> supplier) {
        // Item icons carry a null texture and fixed 16 by 16 region values, which nothing reading
        // an item icon needs.
        return new SLBuffIcon(Kind.ITEM, supplier, null, 0, 0, 16, 16, 16, 16);
    }

    public static SLBuffIcon ofTexture(@NotNull ResourceLocation texture) {
        // Treats the whole texture as a single 16 by 16 sheet starting at the origin.
        return ofTexture(texture, 0, 0, 16, 16, 16, 16);
    }

    public static SLBuffIcon ofTexture(@NotNull ResourceLocation texture, int u, int v, int width, int height,
                                       int sheetWidth, int sheetHeight) {
        // Only the sheet dimensions are clamped; a sheet width of 0 becomes 1, while u, v, width
        // and height are kept as given.
        return new SLBuffIcon(Kind.TEXTURE, null, texture, u, v, width, height, Math.max(1, sheetWidth), Math.max(1, sheetHeight));
    }

    public Kind getKind() {
        return this.kind;
    }

    @Nullable
    public ItemStack getItemStack() {
        // Null for texture icons; for item icons the supplier is called again on every call, so
        // nothing is cached.
        return this.item == null ? null : this.item.get();
    }

    @Nullable
    public ResourceLocation getTexture() {
        return this.texture;
    }

    public int getU() {
        return this.u;
    }

    public int getV() {
        return this.v;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getSheetWidth() {
        return this.sheetWidth;
    }

    public int getSheetHeight() {
        return this.sheetHeight;
    }

    /**
     * ITEM means getItemStack has a supplier; TEXTURE means getTexture is set.
     */
    public enum Kind {
        ITEM,
        TEXTURE
    }
}
