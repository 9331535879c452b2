/*
 * Mixin accessor that exposes the client's font manager.
 */
package com.raltatix.sakura_library.mixin.accessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.font.FontManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin({Minecraft.class})
public interface AccessorMinecraft {
    @Accessor
    FontManager getFontManager();
}
