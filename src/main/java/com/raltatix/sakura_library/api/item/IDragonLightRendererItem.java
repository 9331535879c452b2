package com.raltatix.sakura_library.api.item;

import net.minecraft.world.item.ItemStack;

/**
 * 支持飞龙光线渲染的物品接口。
 *
 * <p>try it:
 * <pre>{@code
 * public class LongqiangItem extends SwordItem implements IDragonLightRendererItem {
 *     @Override
 *     public boolean enableDragonLightRenderer(ItemStack stack) { return true; }
 * }
 * }</pre>
 */
public interface IDragonLightRendererItem {

    /**
     * @param stack 目标物品栈
     * @return {@code true} 时为该物品启用飞龙光线渲染
     */
    boolean enableDragonLightRenderer(ItemStack stack);

    /**
     * 光束渲染样式参数，默认为 {@link DragonLightStyle#DEFAULT}。
     */
    default DragonLightStyle dragonLightStyle(ItemStack stack) {
        // Every stack gets this one shared immutable instance; implementors override the method to
        // vary the style per stack.
        return DragonLightStyle.DEFAULT;
    }
}
